import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Draws a fixed-size image button over a black shadow offset 3 pixels down-right, and tests
 * whether a screen click lands on it. While down is set, the image is drawn 2 pixels toward the
 * shadow so the button looks pressed.
 */
public class GUIButton extends GUIComponent {
	int width, height;
	Image image;
	boolean down = false;
	
	public GUIButton( int relx, int rely, int relId, int width, int height, String actionId, Image image ) {
		this.relx = relx;
		this.rely = rely;
		this.relId = relId;
		this.width = width;
		this.height = height;
		this.theActionId = actionId;
		this.image = image;
	}
	
	/**
	 * Screen position is the parent's world position times the zoom, plus the unscaled pixel
	 * offset relx/rely, minus the scroll offset.
	 */
	public void paint( Graphics g, double zoomx, double zoomy, double xoffset, double yoffset, double x, double y ) {
		if (!visible) return;
		
        g.setColor( Color.black );
        g.fillRect( (int)(zoomx*x+relx-xoffset)+3,
			 		(int)(zoomy*y+rely-yoffset)+3,
                    width,
				 	height );	
        
    	if (down) {
            g.drawImage( image, 
						 (int)(zoomx*x+relx-xoffset+2),
	 					 (int)(zoomy*y+rely-yoffset+2),
                         width,
				 		 height,
	 					 Simulator.parent );
    	} else {
            g.drawImage( image, 
						 (int)(zoomx*x+relx-xoffset),
	 					 (int)(zoomy*y+rely-yoffset),
                         width,
				 		 height,
	 					 Simulator.parent );    		
    	}
	}

    /**
     * x and y are the parent's world position. The click is turned into world units by adding the
     * Simulator scroll offset and dividing by the current zoom. The button's pixel offset and size
     * are divided the same way, so it is the same size on screen at any zoom.
     */
    public boolean within( int testX, int testY, double x, double y ) {
    	if (!visible) return false;
    	double realx = (testX+Simulator.xoffset)/Simulator.currentZoomX;
    	double realy = (testY+Simulator.yoffset)/Simulator.currentZoomY;
    	
        // Strict comparisons, so a click exactly on an edge is not a hit.
        if ( (realx>x+relx/Simulator.currentZoomX) &&
             (realx<x+relx/Simulator.currentZoomX+width/Simulator.currentZoomX) &&
             (realy>y+rely/Simulator.currentZoomY) &&
             (realy<y+rely/Simulator.currentZoomY+height/Simulator.currentZoomY) ) return true;
        else return false;
    }
}
