class StateActionValuePair {

	String stateId;
	int action;
	double value;
	int nrVisits;


	/**
	 * Same key as generateId, e.g. state "s3" and action 2 give "s3_2".
	 */
	public String getId() {
		return (new StringBuilder(String.valueOf(stateId))).append("_").append(action).toString();
	}
	public String toXML() {
		return (new StringBuilder("<q state_id=\"")).append(stateId).append("\" action=\"").append(action).append("\" value=\"").append(value).append("\" nr_visits=\"").append(nrVisits).append("\" />\n").toString();
	}

	/**
	 * A null stateId becomes "null" through String.valueOf rather than throwing.
	 */
	public static String generateId( String stateId, int action ) {
		return (new StringBuilder(String.valueOf(stateId))).append("_").append(action).toString();
	}


}
