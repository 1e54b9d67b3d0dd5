/**
 * Fires once per trigger call: isTriggered returns true and clears the flag, so later checks
 * return false until trigger runs again, while reset clears it without firing.
 */
public class NamedEvent extends GameEvent {
	
	boolean triggered = false;
	
	public void trigger() {
		triggered = true;
	}
		
	boolean isTriggered() {
		if (triggered) {
			triggered = false;
			return true;
		} else {
			return false;
		}
	}

	public String toXML() {
		return "<NamedEvent  id=\"" + id + "\" />\n";
	}

	public void reset() {
		triggered = false;
	}
}
