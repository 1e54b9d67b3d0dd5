/**
 * Game event that is triggered on every check and is serialized by its id only.
 */
public class AlwaysEvent extends GameEvent {
	@Override
	public String toXML() {
		return "<AlwaysEvent  id=\"" + id + "\" " + " />\n";
	}

	@Override
	boolean isTriggered() {
		return true;
	}
}
