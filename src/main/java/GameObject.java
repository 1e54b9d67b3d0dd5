import java.awt.Graphics;
import java.awt.event.MouseAdapter;

/**
 * Base class of all game objects.
 * 
 * You can send a command to a GameObject by using the 'performCommand' function.
 */

public class GameObject extends MouseAdapter implements Initable {
	public String id;  // ID of the object
	
	public GameObject() {
	}
	
	
	public void performCommand( String command ) {
	}
	
	
	/**
	 * Inherited from initable
	 */
    public void init() {
    }
    
    
    public void destroy() { }
    

	public void paintWired( Graphics g, double zoomx, double zoomy, double xoffset, double yoffset ) {
	}
	
	
	public void paint( Graphics g, double zoomx, double zoomy, double xoffset, double yoffset )	{
    }
    
    
    public void paintDistanced( Graphics g, double zoomx, double zoomy, double xcenter, double ycenter, int windowWidth, int windowHeight )	{

    }
    
    
    /**
     * Null means the object has no center mass. Callers must check for this.
     */
    public Mass getCenterMass() { return null; }
    

	/**
	 * Implements the XML representation of the object
	 */
	public String toXML()
	{
		// Subclasses that need saving override this. Empty output means nothing is written.
		return "";
	}
}
