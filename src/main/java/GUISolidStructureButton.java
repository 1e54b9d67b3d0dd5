import java.awt.Color;
import java.awt.Graphics;

/**
 * Button that shows a preview of a SolidStructure created from filename, sized to 18×18 with the
 * rotation point at its minimum corner. It uses the shared shadow and pressed-offset drawing, and
 * the filename also serves as the action id.
 */
class GUISolidStructureButton extends GUIButton {
	String filename;
	SolidStructure solidStructure;
	
    public GUISolidStructureButton( int relx, int rely, int relId, int width, int height, String filename ) {
    	super( relx, rely, relId, width, height, filename, null );
    	this.filename = filename;
	    solidStructure = SolidStructure.createFromFile( filename );
	    
	    solidStructure.setRotPoint( solidStructure.getMinX(), solidStructure.getMinY() );
	    solidStructure.setSize( 18.0, 18.0, true );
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
	        // The structure is painted at zoom 1.0, so this position is already in screen pixels.
	        // Like the face, the inset is 3 when down and 1 when up.
	        solidStructure.setPosition( (zoomx*x+relx+3.0), (zoomy*y+rely+3.0) );
    	} else {
	        g.fillRect( (int)(zoomx*x+relx-xoffset),
			 	 	    (int)(zoomy*y+rely-yoffset),
                        width,
				 	    height );
	        solidStructure.setPosition( (zoomx*x+relx+1.0), (zoomy*y+rely+1.0) );
    	}
    	solidStructure.paint( g, 1.0, 1.0, xoffset, yoffset );
	}
	
}
