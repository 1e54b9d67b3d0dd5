/*
 * Color picker widget drawn as a grid. fillColors gives each column a rising red value and each
 * row except the last a rising green value at the current blue level, fills the last row with
 * grays, and leaves the top left cell null to mean no color. increaseBlue and decreaseBlue step
 * that blue level and refill the grid. paint draws the cells, a cross in the null cell, an XOR
 * outline around the selected cell and a swatch of the selected color above the grid.
 * checkUpdateClicked maps a click back to a cell, updates the selection and reports whether the
 * click fell inside the grid.
 */
import java.awt.Color;
import java.awt.Graphics;

public class ColorGrid extends GUIComponent {
    /**
     * Indexed [row][column], so colors[j][i] is row j, column i, and [0][0] stays null.
     */
    ColorWithID[][] colors;
    ColorWithID selectedColor;
    int nrXSegments,nrYSegments;
    int width,height;
    /**
     * Blue value shared by all gradient cells, stepped by 25 and kept between 0 and 250.
     */
    int currentBlue=0;
    int selx=0,sely=0;
    
    public void increaseBlue() {
        if (currentBlue<=225) {
            currentBlue+=25;
            fillColors();
        }
    }
    
    public void decreaseBlue() {
        if (currentBlue>=25) {
            currentBlue-=25;
            fillColors();
        }
    }
    
    ColorWithID getSelectedColor() {
        return selectedColor;
    }
    
    public void setSelectedColor(ColorWithID newCol) {
        selectedColor=newCol;
    }
    
    void fillColors() {
        for (int i=0;i<nrXSegments;i++) {
            for (int j=0;j<nrYSegments-1;j++) {
                // Integer math: with 10 columns, column 3 gives 255*3/10 = 76, and no column
                // reaches 255.
                int red=255*i/nrXSegments;
                int green=255*j/nrYSegments;
                int blue=currentBlue;
                colors[j][i]=new ColorWithID(new Color(red,green,blue),"col_"+red+"_"+green+"_"+blue);
            }
            // last row holds the shades of gray
            int grayLevel=255*i/nrXSegments;
            colors[nrYSegments-1][i]=new ColorWithID(new Color(grayLevel,grayLevel,grayLevel),"col_"+grayLevel+"_"+grayLevel+"_"+grayLevel);
        }
        // top left cell means "no color"
        colors[0][0]=null;    
    }
    
    public ColorGrid(int relx,int rely,int relId,int width,int height,int xSegments,int ySegments) {
        this.relx=relx;
        this.rely=rely;
        this.relId=relId;
        this.width=width;
        this.height=height;
        nrXSegments=xSegments;
        nrYSegments=ySegments;
        colors=new ColorWithID[nrYSegments][nrXSegments];
        // spread out the colors.
        fillColors();    
    }
    
    public void paint(Graphics g,double zoomx,double zoomy,double xoffset,double yoffset,double x,double y) {
        // The integer division happens before the conversion to double, so cells are whole pixels;
        // a width of 105 over 10 columns gives 10.
        double xinc=width/nrXSegments;
        double yinc=height/nrYSegments;
        for (int i=0;i<nrXSegments;i++) {
            for (int j=0;j<nrYSegments;j++) {
                if (i==0&&j==0) {
                    // big cross background
                    g.setColor(Color.black);
                    g.drawRect((int)(zoomx*x+relx+i*xinc-xoffset),(int)(zoomy*y+rely+j*yinc-yoffset),(int)xinc,(int)yinc);
                    g.drawLine((int)(zoomx*x+relx-xoffset),(int)(zoomy*y+rely-yoffset),(int)(zoomx*x+relx+xinc-xoffset),(int)(zoomy*y+rely+yinc-yoffset));
                    g.drawLine((int)(zoomx*x+relx-xoffset),(int)(zoomy*y+rely+yinc-yoffset),(int)(zoomx*x+relx+xinc-xoffset),(int)(zoomy*y+rely-yoffset));
                    continue;
                } else {
                    g.setColor(colors[j][i].color);
                }
                g.fillRect((int)(zoomx*x+relx+i*xinc-xoffset),(int)(zoomy*y+rely+j*yinc-yoffset),(int)xinc,(int)yinc);
            }
        }
        // draw small extra selection rect
        g.setColor(Color.white);
        // XOR keeps the outline visible on any cell color; setPaintMode restores normal drawing
        // for later calls.
        g.setXORMode(Color.black);
        g.drawRect((int)(zoomx*x+relx+selx*xinc-xoffset),(int)(zoomy*y+rely+sely*yinc-yoffset),(int)xinc,(int)yinc);
        g.setPaintMode();
        
        // draw large selected rect
        g.setColor(Color.black);
        g.drawRect((int)(zoomx*x+relx-xoffset),(int)(zoomy*y+rely-14-yoffset),12,12);
        // Picking the top left cell makes the selection null, which leaves the swatch as an empty
        // outline.
        if (selectedColor!=null) {
            g.setColor(selectedColor.color);
            g.fillRect((int)(zoomx*x+relx+1-xoffset),(int)(zoomy*y+rely-13-yoffset),11,11);
        }
    }
    
    public boolean checkUpdateClicked(int testX,int testY,double x,double y) {
        int screenX=(int)(Simulator.currentZoomX*x-Simulator.xoffset)+relx;    
        int screenY=(int)(Simulator.currentZoomY*y-Simulator.yoffset)+rely;   
        // floorDiv rounds down, so a click 3 pixels left of a 10-pixel column gives -1, which the
        // range check rejects; plain division would give 0.
        int testselx=Math.floorDiv(testX-screenX,width/nrXSegments);
        int testsely=Math.floorDiv(testY-screenY,height/nrYSegments);
        if (testselx>=0&&testselx<nrXSegments&&testsely>=0&&testsely<nrYSegments) {
            selx=testselx;
            sely=testsely;
            selectedColor=colors[sely][selx];     
        }
        
        // Undoes the offset and the zoom to get the click in world units, so it can be compared
        // with the grid bounds scaled by the same zoom.
        double realx=(testX+Simulator.xoffset)/Simulator.currentZoomX;
        double realy=(testY+Simulator.yoffset)/Simulator.currentZoomY;
        
        if (realx>x+relx/Simulator.currentZoomX&&realx<x+relx/Simulator.currentZoomX+width/Simulator.currentZoomX&&
            realy>y+rely/Simulator.currentZoomY&&realy<y+rely/Simulator.currentZoomY+height/Simulator.currentZoomY) return true;                
        return false; 
    }
}
