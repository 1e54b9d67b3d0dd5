/*
 * Generates a random mountain outline from a seed and fills it as a polygon in a single gray. init
 * walks from the base point up and to the right in random steps until it passes the peak height,
 * then down until it returns to the base level. paintDistanced projects each outline point into
 * reusable int arrays before filling.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.Random;
import java.util.Vector;

public class Mountain extends PhysicalObject {    
    
    /**
     * The same seed always reproduces the same outline, since init draws every step from a Random
     * built with it.
     */
    public long seed = 0L;
    Random random;
    
    Vector boundaryPoints = new Vector();
    
    public double grayScale = 0.5;
    Color col;
    
    public String toXML() {
        return "<Mountain  "+
        "id=\""+id+"\" "+
        " seed=\""+seed+"\" "+
        " x=\""+x+"\" "+
        " y=\""+y+"\" "+
        " height=\""+height+"\" "+
        " relativeDistance=\""+relativeDistance+"\" "+
        " grayScale=\""+grayScale+"\" "+        
        " />\n";
    }
    
    /**
     * Screen-coordinate buffers sized once in init and overwritten on each paint, so init must run
     * first.
     */
    int[] pointsX;
    int[] pointsY;
    
    public void init() {
        col = new Color((float)grayScale,(float)grayScale,(float)grayScale);
        random = new Random(seed);

        double curx = x;
        double cury = y;

        boundaryPoints.addElement(new Vec2D(curx,cury));

        
        // Each step's angle lies in [π/8, 3π/8) and its length in [0, height/6), so the climb may
        // overshoot y − height.
        while (cury > y-height) {
            double angle = Math.PI/4.0*random.nextDouble()+Math.PI/8.0;
            double len = height/6.0*random.nextDouble();
            curx += len*Math.cos(angle);
            cury -= len*Math.sin(angle);
            boundaryPoints.addElement(new Vec2D(curx,cury));
        }
        
        // The descent uses the same step ranges and stops once back at or below the base y.
        while (cury < y) {
            double angle = Math.PI/4.0*random.nextDouble()+Math.PI/8.0;
            double len = height/6.0*random.nextDouble();
            curx += len*Math.cos(angle);
            cury += len*Math.sin(angle);
            boundaryPoints.addElement(new Vec2D(curx,cury));
        }
        
        pointsX = new int[boundaryPoints.size()];
        pointsY = new int[boundaryPoints.size()];
    }
        
    public void paintDistanced(Graphics g, double zoomx, double zoomy, double xcenter,double ycenter, int windowWidth, int windowHeight) {
        g.setColor(col);
        for (int i = 0; i < pointsX.length; i++) {
            // Mapped as SolidPolygon.paintDistanced does: farther mountains draw smaller around the
            // screen middle, which the caller passes as windowWidth and windowHeight.
            Vec2D p = (Vec2D)boundaryPoints.elementAt(i);
            // Point x 600 with xcenter 500, zoom 1, relativeDistance 2 and windowWidth 400 gives
            // 450.
            pointsX[i] = (int)((p.x - xcenter) * zoomx / relativeDistance + windowWidth);
            pointsY[i] = (int)((p.y - ycenter) * zoomy / relativeDistance + windowHeight);
        }
        g.fillPolygon(pointsX, pointsY, pointsX.length);
    }
}
