/*
 * Collects per-step rewards for one episode, up to episodeLength of them. It then prints them as a
 * Matlab assignment of the running sums.
 */
import java.util.Vector;

public class LearningStatistics {
	double totalEpisodeReward;
	int episodeLength  = 10000;
	String varName;
	int episodeTime;
	// each element is a separate reward
	Vector<Double> episodeRewards = new Vector<Double>();
	
	public LearningStatistics(int episodeLength, String varName) {
		this.episodeLength = episodeLength;
		this.varName = varName;
	}
	
	/* Creates a simple string to be imported into matlab */
	public String toMatlabString() {
		// Rewards 1, 2 and -1 under name r give "r = [1.0, 3.0, 2.0];". With no rewards the result
		// is "r = [];".
		StringBuilder result = new StringBuilder(varName+" = [");
		double cumulativeReward = 0;
		for (int i = 0; i < episodeRewards.size();i++) {
			double reward = episodeRewards.elementAt(i);
			cumulativeReward += reward;
			result.append(cumulativeReward);
			if (i != episodeRewards.size()-1) {
				result.append(", ");
			}
			
		}	
		result.append("];\n");
		return result.toString();
	}
	
	public void addReward(double reward) {
		// Once the limit is reached, further rewards are dropped silently, and nothing here resets
		// episodeTime.
		if (episodeTime >= episodeLength) return;
		episodeRewards.add(reward);
		
		episodeTime++;
	}
}
