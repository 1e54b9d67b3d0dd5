import java.awt.Color;
import java.awt.Graphics;

/**
 * Button that shows a small preview of a ComposedSpringObject loaded from filename instead of an
 * image. The filename also serves as the action id, and the preview is drawn on a light gray face
 * over the shared black shadow.
 */
class GUIComposedSpringObjectButton extends GUIButton {
	String filename;
	ComposedSpringObject coSpringObject;
	double paintZoom = 1;
	
    public GUIComposedSpringObjectButton( int relx, int rely, int relId, int width, int height, String filename ) {
    	super( relx, rely, relId, width, height, filename, null );
    	this.filename = filename;
	    coSpringObject = new ComposedSpringObject();
	    coSpringObject.filename = filename;
	    coSpringObject.loadAndCreate();
	    
	    // The rotation point is anchored at the object's minimum corner, which is the point later
	    // given to setPosition.
	    coSpringObject.setRotPoint( coSpringObject.getMinX(), coSpringObject.getMinY() );
	    
	    double currentWidth = coSpringObject.getMaxX()-coSpringObject.getMinX();
	    double currentHeight = coSpringObject.getMaxY()-coSpringObject.getMinY();
	    
	    // Scales the larger of the object's width and height to 18 pixels so it fits inside the
	    // 20-pixel face; e.g. a 36×9 object gives min(0.5, 2) = 0.5.
	    paintZoom = Math.min( 18.0/currentWidth, 18.0/currentHeight );
    }

	public void paint( Graphics g, double zoomx, double zoomy, double xoffset, double yoffset, double x, double y ) {
		if (!visible) return;
		
        g.setColor( Color.black );
        g.fillRect( (int)(zoomx*x+relx-xoffset)+3,
			 		(int)(zoomy*y+rely-yoffset)+3,
                    width,
				 	height );	
        
        g.setColor( Color.lightGray );
        
    	if (down) {
	        g.fillRect( (int)(zoomx*x+relx-xoffset+2),
			 	 	    (int)(zoomy*y+rely-yoffset+2),
                        width,
				 	    height );
	        // The position is divided by paintZoom because the object's paint multiplies by it
	        // again. The 3-pixel inset here, against 1 when up, keeps the preview on the face
	        // after the 2-pixel press shift.
	        coSpringObject.setPosition( (zoomx*x+relx+3.0)/paintZoom, (zoomy*y+rely+3.0)/paintZoom );
    	} else {
	        g.fillRect( (int)(zoomx*x+relx-xoffset),
			 	 	    (int)(zoomy*y+rely-yoffset),
                        width,
				 	    height );
	        coSpringObject.setPosition( (zoomx*x+relx+1.0)/paintZoom, (zoomy*y+rely+1.0)/paintZoom );
    	}
    	coSpringObject.paint( g, paintZoom, paintZoom, xoffset, yoffset );
	}
}
