/*
 * Combines child conditions with logical AND: isMet checks them in order and returns false at the
 * first unmet one, while init and toXML visit every child.
 */
import java.util.Vector;

public class AndCondition extends Condition {
	public Vector children;

	@Override
	public String toXML() {
		String temp = "<AndCondition>\n";
		for (int i = 0; i < children.size(); i++) {
			temp += ((Condition) children.elementAt(i)).toXML();
		}
		temp += "</AndCondition>\n";

		return temp;
	}

	@Override
	public boolean isMet() {
		for (int i = 0; i < children.size(); i++) {
			if (!((Condition) children.elementAt(i)).isMet()) {
				return false;
			}
		}

		// An empty children list is therefore met.
		return true;
	}

	@Override
	public void init() {
		for (int i = 0; i < children.size(); i++) {
			((Condition) children.elementAt(i)).init();
		}
	}
}
