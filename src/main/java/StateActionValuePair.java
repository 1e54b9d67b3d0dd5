/**
 * Holds a value and visit count for one state and action, identified by the state, an underscore
 * and the action, and written out as one XML element.
 */
class StateActionValuePair {

	String stateId;
	int action;
	double value;
	int nrVisits;


	public String getId() {
		return stateId + "_" + action;
	}
	public String toXML() {
		return "<q state_id=\"" + stateId + "\" action=\"" + action + "\" value=\"" + value + "\" nr_visits=\"" + nrVisits + "\" />\n";
	}

	/**
	 * A null stateId becomes "null" rather than throwing.
	 */
	public static String generateId( String stateId, int action ) {
		return stateId + "_" + action;
	}


}
