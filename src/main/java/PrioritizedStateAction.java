/**
 * Pairs a state and an action with a priority. compareTo treats the same state and action as equal
 * whatever their priority, and otherwise puts the higher priority first.
 */
public class PrioritizedStateAction implements Comparable<PrioritizedStateAction> {
	String state;
	int action;
	double priority;
	
	public PrioritizedStateAction(String state,int action,double priority) {
		this.state=state;
		this.action=action;
		this.priority=priority;
	}
	
	public String toString() {
		return state + "_" + action + "(" + priority + ")";
	}
	
	public int compareTo(PrioritizedStateAction o) {
		if (state.equals(o.state) && action==o.action) return 0;
		if (priority > o.priority) return -1;
		return 1;
	}

}
