/*
 * Base for game events: isTriggered is false, toXML is empty, and selection painting and the
 * mouse-motion callbacks do nothing, so subclasses override only what they use. The id and
 * inherited flag are the only state.
 */
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class GameEvent extends GameObject implements Selectable, MouseMotionListener {
	public boolean inherited;
	
	public void paintSelected( Graphics g, double zoomx, double zoomy, double xoffset, double yoffset ) {}
	
	
	/**
	 * Check if the event needs to be triggered.
	 */
	 boolean isTriggered() { return false; }
	 
	 
	public String toXML() {
	 	return ""; 	
	}

/******************************************************************************************
 * MOUSE LISTENER FUNCTIONS
 ******************************************************************************************/
	
	public void mouseDragged( MouseEvent e ) {
	}
	
	
	public void mouseMoved( MouseEvent e ) {
	}

	
}
