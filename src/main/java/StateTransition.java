/**
 * Records one observed move from one state to another under an action, with its probability and
 * how often it was seen. Its id joins from, comma, action, arrow and to, so from a with action 2
 * to b gives a,2->b.
 */
public class StateTransition {

	String from;
	String to;
	int action;
	double probability;
	int counter;

	public String toXML() {
		return "<t from=\"" + from + "\" action=\"" + action + "\" to=\"" + to + "\" p=\"" + probability + "\" counter=\"" + counter + "\" />\n";
	}

	public StateTransition( String f, String t, int a ) {
		from = f;
		to = t;
		action = a;
		probability = 1.0;
		counter = 1;
	}

	public StateTransition( String f, String t, int a, double prob, int counter ) {
		from = f;
		to = t;
		action = a;
		probability = prob;
		this.counter = counter;
	}

	String getId() {
		return generateId( from, to, action );
	}

	public static String generateId( String from, String to, int action ) {
		return from + "," + action + "->" + to;
	}

}
