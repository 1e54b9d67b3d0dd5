/**
 * Fires whenever the referenced object reports a click; toXML needs object set for its id.
 */
public class MouseClickedEvent extends GameEvent {
	
	public PhysicalObject object;
	
	boolean isTriggered() {
		return object.wasClicked();
	}

	public String toXML() {
		return "<MouseClickedEvent  id=\"" + id + "\"  object=\"" + object.id + "\" />\n";
	}

	public void init() {
			
	}	

}
