/**
 * Passes its command string to the target object, and writes both to XML, with the object given by
 * id.
 */
public class PerformCommandAction extends GameAction {
	public GameObject object;
	public String command;

	public String toXML() {
		return "<PerformCommandAction " + " id=\"" + id + "\" "

		+ " command=\"" + command + "\" " + " object=\"" + object.id + "\" "

		+ " />\n";
	}
	
	public void execute(Simulator simulator) {
		object.performCommand(command);
	}

}
