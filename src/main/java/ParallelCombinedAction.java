/*
 * Groups child actions and runs them together: execute, init, paint and toXML each go through the
 * children in order, and the group counts as executing while any child does.
 */
import java.awt.Graphics;
import java.util.Vector;

public class ParallelCombinedAction extends GameAction {
	public Vector children;

	public String toXML() {
		String temp = "";
		temp += "<ParallelCombinedAction id=\"" + id + "\" >\n";

		for (int i = 0; i < children.size(); i++) {
			temp += ((GameAction) children.elementAt(i)).toXML();
		}

		temp += "</ParallelCombinedAction>\n";

		return temp;
	}

	public void execute(Simulator simulator) {
		// Cleared first so the flag reflects only this pass: with one child finished and one still
		// running, it ends up true.
		executing = false;
		for (int i = 0; i < children.size(); i++) {
			GameAction action = (GameAction) children.elementAt(i);
			action.execute(simulator);
			if (action.isExecuting())
				executing = true;
		}		
	}

	public boolean isPaintable(){
		return true;
	}
	public void init() {
		for (int i = 0; i < children.size(); i++) {
			GameAction action = (GameAction) children.elementAt(i);
			action.init();
		}
	}
	
	public void paint(Graphics g) {
		for (int i = 0; i < children.size(); i++) {
			GameAction action = (GameAction) children.elementAt(i);
			action.paint(g);
		}

	}

}
