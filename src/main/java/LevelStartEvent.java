public class LevelStartEvent extends GameEvent {

	public String toXML() {
		String s = "<LevelStartEvent  " + "id=\"" + id + "\" " 
		+ " />\n";
		
		return s;
	}

	boolean isTriggered() {
		return Simulator.startedNewLevel;
	}

}
