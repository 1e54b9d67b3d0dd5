/**
 * Keeps a running average reward for one state and action: cumulativeReward sums the rewards,
 * counter counts them, and getReward divides the two. The second constructor restores a saved
 * total and count, so 6.0 over 2 gives 3.0; toXML writes all five fields.
 */
public class StateActionReward {

	String stateId;
	int action;
	double reward;
	double cumulativeReward;
	int counter;

	public StateActionReward( String stateId, int action, double reward ) {
		this.stateId = stateId;
		this.action = action;
		this.reward = reward;
		this.cumulativeReward = reward;
		this.counter = 1;
	}

	public StateActionReward( String stateId, int action, int counter, double cumulativeReward ) {
		this.stateId = stateId;
		this.action = action;
		this.cumulativeReward = cumulativeReward;
		this.counter = counter;
		this.reward = cumulativeReward / counter;
	}


	public double getReward() {
		return cumulativeReward / counter;
	}

	public String toXML() {
		return "<r state=\"" + stateId + "\" action=\"" + action + "\" reward=\"" + reward
				+ "\" cumulative_reward=\"" + cumulativeReward + "\" counter=\"" + counter + "\" />\n";
	}

}
