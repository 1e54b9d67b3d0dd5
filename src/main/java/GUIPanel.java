import java.awt.Graphics;
import java.util.Vector;

/**
 * Holds child components and forwards paint and click tests to them. Each child gets the panel's
 * world position plus the panel's pixel offset converted to world units.
 */
public class GUIPanel extends GUIComponent {            
	Vector components = new Vector();
	
	public GUIPanel( int relx, int rely, int relId ) {
		this.relx = relx;
		this.rely = rely;
		this.relId = relId;
	}
		
	public void paint( Graphics g, double zoomx, double zoomy, double xoffset, double yoffset, double x, double y ) {
		if (!visible) return;
		for(int i = 0;i<components.size();i++) {
            GUIComponent c = (GUIComponent)components.elementAt(i);
            // Dividing relx by the current zoom turns pixels into world units. When zoomx equals
            // Simulator.currentZoomX, each child ends up relx pixels to the right of where the
            // panel itself would draw.
            c.paint( g, zoomx, zoomy, xoffset, yoffset, x+relx/Simulator.currentZoomX, y+rely/Simulator.currentZoomY );
		}
	}
		
    /**
     * @param x X coordinate
     * @param y Y coordinate
     * @param xoffset x position of the parent
     * @param yoffset y position of the parent
     */
    public boolean within( int x, int y, double xoffset, double yoffset ) {
    	if (!visible) return false;
    	
		// Children are tested in insertion order and the first hit wins; its action id becomes the
		// panel's, while a miss resets the id to an empty string.
		for(int i = 0;i<components.size();i++) {
            GUIComponent c = (GUIComponent)components.elementAt(i);
			if (c.within( x, y, xoffset+relx/Simulator.currentZoomX, yoffset+rely/Simulator.currentZoomY )) {
				theActionId = c.getActionId();
				return true;
			}
		}
									
		theActionId = "";
		return false;
    }
    
}
