/**
 * Event triggered whenever Simulator.startedNewLevel is set; serializes only its id.
 */
public class LevelStartEvent extends GameEvent {

	public String toXML() {
		return "<LevelStartEvent  " + "id=\"" + id + "\" " 
		+ " />\n";
	}

	boolean isTriggered() {
		return Simulator.startedNewLevel;
	}

}
