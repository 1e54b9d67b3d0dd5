import java.awt.Graphics;

/**
 * Base for GUI elements: keeps the pixel offset from the parent, an action id and a visible flag;
 * the default paint draws nothing and the default within never reports a hit.
 */
public class GUIComponent {
    int relx, rely, relId;
    String theActionId;
    boolean visible = true;
        
    public GUIComponent() {
    }
    
    public String getActionId() { return theActionId; }

    public void paint( Graphics g, double zoomx, double zoomy, double xoffset, double yoffset, double x, double y ) {
    }
    
    public boolean within( int x, int y, double xoffset, double yoffset ) {
        return false;
    }
    
}
