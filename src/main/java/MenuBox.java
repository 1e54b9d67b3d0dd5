/*
 * Builds a clickable menu box as a deformable 5 by 5 structure through StableStructure and draws
 * its label at the centre. init passes the grid layout and colour grid to the parent, then creates
 * a SolidRectangle. Each tick copies the structure's outer corners into that rectangle. The
 * rectangle then serves as the shape for collisions with spring objects and for hit-testing mouse
 * presses. x, y, width, height and text must be set before init runs.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class MenuBox extends StableStructure {
    
    /**
     * Layout grid passed to StableStructure.init: the corners and centre hold 8 and all other
     * cells hold 1.
     */
    static int[][] boxStructure =
        {
        {8,1,1,1,8},
        {1,1,1,1,1},
        {1,1,8,1,1},
        {1,1,1,1,1},
        {8,1,1,1,8}
    };
    
    static ColorWithID c1 = new ColorWithID(new Color(0.5f,0.5f,0.5f),"col_1");
    static ColorWithID c2 = new ColorWithID(new Color(0.45f,0.45f,0.45f),"col_2");
    static ColorWithID c3 = new ColorWithID(new Color(0.4f,0.4f,0.4f),"col_3");
    static ColorWithID c4 = new ColorWithID(new Color(0.35f,0.35f,0.35f),"col_4");
    
    /**
     * One colour per grid cell, shading from 0.5 gray at the upper left to 0.35 at the lower
     * right.
     */
    static ColorWithID[][] colors = {
        {c1,c1,c1,c2,c2},
        {c1,c1,c2,c2,c2},
        {c1,c2,c2,c3,c3},
        {c2,c2,c3,c4,c4},
        {c3,c3,c4,c4,c4}
    };
    
    SolidRectangle smasher;
    

    double zoomx,zoomy;
    double xoffset,yoffset;
    public String text;

    double textx;
    Font font;
   
    /**
     * Keeps the radius set in init but moves the centre to the middle of massInfo[2] as the
     * structure deforms.
     */
    public BoundingSphere getBoundingSphere() {
        boundingSphere.x = massInfo[2].getMiddleX();
        boundingSphere.y = massInfo[2].getMiddleY();
        return boundingSphere;
    }
    
    public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
        super.paint(g,zoomx,zoomy,xoffset,yoffset);
        double middleX = massInfo[2].getMiddleX();
        double middleY = massInfo[2].getMiddleY();
        g.setFont(font);
        g.setColor(Color.green);
        FontMetrics fm = g.getFontMetrics();
        int width=fm.stringWidth(text);
        int height = fm.getHeight();       
        // Centres the text horizontally on the zoomed middle; the middle's y is used as the text
        // baseline.
        g.drawString(text,(int)(zoomx*middleX-width/2.0-xoffset),(int)(zoomy*middleY-yoffset));
    }
    
    public void paintWired(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
        super.paintWired(g,zoomx,zoomy,xoffset,yoffset);
    }
       
    public MenuBox(double x,double y, double width, double height, String text) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.text = text;
        init();
    }
    
    /**
     * Leaves every field unset, so init must run after they are assigned and before paint or tick.
     */
    public MenuBox() {
    }
    
    public void init() {
        super.init(x,y,width,height,boxStructure,colors,50,1700);
        font = new Font("SansSerif",Font.BOLD,17);
        // The radius is width·√2/1.5; for example, width 90 gives about 84.9.
        boundingSphere = new BoundingSphere(x,y,(width*Math.sqrt(2))/1.5);
        smasher = new SolidRectangle(x,y,width,height,x,y,0,c4.color);
        
    }
    
    int lastTime = 0;
    /**
     * Vertices are taken in order from the upper left of massInfo[0], the upper right of [1], the
     * lower right of [4] and the lower left of [3], so the rectangle follows the deformed outer
     * corners. Normals are recomputed from the new vertices.
     */
    public void tick(int currentTime) {
        lastTime = currentTime;
        smasher.rotx = massInfo[0].upperLeft.x;
        smasher.roty = massInfo[0].upperLeft.y;
        smasher.xpos[0] = massInfo[0].upperLeft.x;
        smasher.ypos[0] = massInfo[0].upperLeft.y;
        smasher.xpos[1] = massInfo[1].upperRight.x;
        smasher.ypos[1] = massInfo[1].upperRight.y;
        smasher.xpos[2] = massInfo[4].lowerRight.x;
        smasher.ypos[2] = massInfo[4].lowerRight.y;
        smasher.xpos[3] = massInfo[3].lowerLeft.x;
        smasher.ypos[3] = massInfo[3].lowerLeft.y;        
        smasher.calculateNormals();
    }    
    
    
 
    
    /**
     * Hands both the collision response and the containment check to the corner-tracking
     * rectangle, so both use its shape from the last tick.
     */
    public void calculateAndUpdateCollisionForce(SpringObject object) {
        object.calculateAndUpdateCollisionForce(smasher);
        object.checkAndUpdateWithin(smasher);
    }
    
    
    
    public void mousePressed(MouseEvent e) {
        // Converts screen to world coordinates as (screen + offset) / zoom: x 300 with offset 100
        // and zoom 2 gives 200.
        if (smasher.within((e.getX()+Simulator.xoffset)/Simulator.currentZoomX,(e.getY()+Simulator.yoffset)/Simulator.currentZoomY)) {
            wasClicked = true;
        }
    }
    
    
    
    
}
