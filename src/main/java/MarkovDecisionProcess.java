/*
 * Learns a Markov decision process from observed steps and plans on it. addOrUpdateTransition
 * records each observed (from, action, to, reward) and keeps visit counters, from which it
 * recomputes transition probabilities and a running mean reward per state–action pair. read
 * rebuilds the reward and transition tables from an XML model, and toXML writes them back in the
 * element layout read expects. transitions and transitionIndex hold the same StateTransition
 * objects, so a counter or probability changed through one is seen through the other. The sampling
 * methods draw states and actions, and valueIterationSolve turns the model into a greedy
 * state-to-action policy.
 */
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import sjg.xml.Element;

public class MarkovDecisionProcess {
Hashtable transitions = new Hashtable();
/**
 * Maps the key "from, action" (for example "s1, 2") to a table from successor state to
 * StateTransition; a missing key means that action was never observed in that state.
 */
Hashtable transitionIndex = new Hashtable();
/**
 * For each successor state, the predecessors that reached it and the action they used; a later
 * action from the same predecessor overwrites the earlier one.
 */
Hashtable<String,Hashtable<String,Integer>> toTransitionIndex = new Hashtable<String,Hashtable<String,Integer>>();
Hashtable<String,StateActionReward> expectedRewards = new Hashtable<String,StateActionReward>();
/**
 * addOrUpdateTransition adds each new state to both this set and stateVector, the set for
 * membership tests and the vector for indexed random picks; read fills neither.
 */
HashSet<String> states = new HashSet<String>();
Vector<String> stateVector = new Vector<String>();
/**
 * One more than the highest action number seen by addOrUpdateTransition, so actions are scanned as
 * 0..nrActions-1.
 */
int nrActions = 0;

public int getNrStates() {
	return states.size();
}
public Hashtable<String,Integer> getToTransitions(String toState) {
	return toTransitionIndex.get(toState);
}
public Hashtable<String,Double> getStateProbabilities(String fromState, int action) {
	String indexId = fromState+", "+action;
	Hashtable<String,Double> result = new Hashtable<String,Double>();
	Hashtable possibleTransitions = (Hashtable)transitionIndex.get(indexId);
	Enumeration e = possibleTransitions.elements();
	while (e.hasMoreElements()) {
		StateTransition s = (StateTransition)e.nextElement();
		result.put(s.to, s.probability);
	}
	return result;
}
public String getRandomState() {
	if (stateVector.size() == 0)
		return null;
	int stateNr = (int)(Math.random()*stateVector.size());
	return stateVector.elementAt(stateNr);
}
public String getRandomState(String fromState, int action) {
	String indexId = fromState+", "+action;
	Hashtable possibleTransitions = (Hashtable)transitionIndex.get(indexId);
	if (possibleTransitions == null)
		return null;

	// sample a successor state by accumulating transition probabilities
	double rnd = Math.random();
	double sum = 0.0;
	Enumeration e = possibleTransitions.elements();
	while (e.hasMoreElements()) {
		StateTransition s = (StateTransition)e.nextElement();
		// Walks the cumulative distribution in the table's enumeration order: with probabilities
		// 0.2 and 0.8 and rnd 0.5, the sum reaches 0.2 and then 1.0, so the second successor is
		// returned.
		sum += s.probability;
		if (rnd < sum)
			return s.to;
	}
	// Reached only when the probabilities sum to rnd or less, for example when rounding leaves the
	// total just under 1.
	System.out.println("Could not find a random state for "+indexId);
	return null;
}
/**
 * Returns 0.0 with a console warning when the pair has no reward entry; a second warning marks a
 * pair that has transitions but no reward.
 */
public double getExpectedReward(String fromState, int action) {
	String indexId = fromState+", "+action;
	StateActionReward sar = 	expectedRewards.get(indexId);
	if (sar == null) {
		System.out.println("No reward received for "+indexId);
		Hashtable possibleTransitions = (Hashtable)transitionIndex.get(indexId);
		if (possibleTransitions != null)
			System.out.println("No reward received for "+indexId+" even if there is a possible transitions!");
		return 0.0;
	}
	else {
	return sar.getReward();
	}
}
public void printPossibleTransitions(Hashtable transitions) {
	System.out.println("possible transitions: ");
	Enumeration e = transitions.elements();
	while (e.hasMoreElements()) {
		StateTransition s = (StateTransition)e.nextElement();
		System.out.println(s.getId());
	}
}
/**
 * Picks uniformly among the actions with an observed transition from fromState, returning -1 when
 * the state is unknown or has none; a model filled only by read has no known states, so it returns
 * -1.
 */
public int getRandomAction(String fromState) {
	if (!states.contains(fromState)) {
		System.out.println("Could not find the state "+fromState+" serious errror!");
		return -1;
	}
	int actionNr = 0;
	Vector<Integer> applicableActions = new Vector<Integer>();
	for (int i = 0; i < nrActions; i++) {
		String indexId = fromState+", "+i;
		Hashtable transitions = (Hashtable)transitionIndex.get(indexId);
		if (transitions !=null)
			applicableActions.add(i);
	}
	if (applicableActions.size() == 0)
		actionNr = -1;
	else if (applicableActions.size() == 1) {
			actionNr = applicableActions.elementAt(0);
	}
	else {
		actionNr = applicableActions.elementAt((int)(Math.random()*applicableActions.size()));
	}
	return actionNr;
}

/**
 * Missing action, p and counter attributes default to 0, 1.0 and 1, and a null element yields an
 * empty model.
 */
public static MarkovDecisionProcess read(Element modelElement) {
	MarkovDecisionProcess model = new MarkovDecisionProcess();
	if (modelElement == null)
		return model;
	
	Element rewardFunctionElement = modelElement.getFirstChildNamed("reward_function");
	if (rewardFunctionElement != null) {
		int nrR = rewardFunctionElement.getChildrenCount();
		for (int i = 0; i < nrR; i++) {
		
			Element rElement = rewardFunctionElement.getChildAtIndex(i);
			String s = rElement.getAttributeValue("state", null);
			int action = Integer.valueOf(rElement.getAttributeValue("action", "0"));
			double reward = Double.valueOf(rElement.getAttributeValue("reward", "0.0"));
			double cumulativeReward = Double.valueOf(rElement.getAttributeValue("cumulative_reward", "0.0"));
			int counter = Integer.valueOf(rElement.getAttributeValue("counter", "1"));
			StateActionReward sar = new StateActionReward(s,action,counter,cumulativeReward);
			String indexId = s+", "+action;
			model.expectedRewards.put(indexId, sar);
		}
	}

	
	Element transitionFunctionElement = modelElement.getFirstChildNamed("transition_function");
	if (transitionFunctionElement != null) {
		int nrT = transitionFunctionElement.getChildrenCount();
		for (int i = 0; i < nrT; i++) {
		
			Element rElement = transitionFunctionElement.getChildAtIndex(i);
			String from = rElement.getAttributeValue("from", null);
			String to = rElement.getAttributeValue("to", null);
			int action = Integer.valueOf(rElement.getAttributeValue("action", "0"));
			double probability = Double.valueOf(rElement.getAttributeValue("p", "1.0"));
			int counter = Integer.valueOf(rElement.getAttributeValue("counter", "1"));
			StateTransition st = new StateTransition(from,to,action,probability,counter);
			// A later entry with the same from, to and action replaces the earlier one in both
			// tables.
			String indexId = from+", "+action;
			model.transitions.put(st.getId(), st);
			Object o = model.transitionIndex.get(indexId);
			Hashtable possibleTransitions = null;
			if (o == null) {
				possibleTransitions = new Hashtable();
				model.transitionIndex.put(indexId, possibleTransitions);
				possibleTransitions.put(to,st);
			}		
			else {
				possibleTransitions = (Hashtable)o;
				possibleTransitions.put(to,st);
			}
		}
	}
	
	return model;
}
/**
 * Updates values in place, so states later in a sweep already use this sweep's new values; states
 * with no observed action keep value 0 and get no policy entry.
 */
public Hashtable<String,Integer> valueIterationSolve(double lambda, double epsilon) {
	Hashtable<String,Integer> policy = new Hashtable<String,Integer>();
	Hashtable<String,Double> valueFunction = new Hashtable<String,Double>();
	Vector<String> stateVector = new Vector<String>();
	// Counted from the transitions, so a model built by read is solved over all its actions.
	int nrActions = 0;
	Enumeration e = transitions.elements();
	while (e.hasMoreElements()) {
		StateTransition s = (StateTransition)e.nextElement();
		
		valueFunction.put(s.from, 0.0);
		valueFunction.put(s.to, 0.0);
		if (s.action >= nrActions)
			nrActions = s.action + 1;
	}
	
	// Stops once no value changes by more than epsilon(1-lambda)/(2 lambda): lambda 0.9 and
	// epsilon 0.1 give 0.01/1.8 ≈ 0.0056. Starting largestDiff at twice this forces a first sweep
	// whenever the threshold is positive; with lambda 1 the threshold is 0 and no sweep runs.
	double stopCriteria = epsilon*((1-lambda)/(2*lambda));
	double largestDiff = 2.0*stopCriteria;
	int sweepNr = 0;
	while (largestDiff > stopCriteria) {
		largestDiff = 0.0;
		Enumeration<String> e1 = valueFunction.keys();
		while (e1.hasMoreElements()) {
			String stateId = e1.nextElement();
			int bestAction = -1;
			double bestSum = -9999999999.0;
			for (int i = 0; i < nrActions; i++) {
				String indexId = stateId+", "+i;
				Hashtable possibleTransitions = (Hashtable)transitionIndex.get(indexId);
				if (possibleTransitions != null) {
					StateActionReward sar = expectedRewards.get(indexId);
					double reward = sar.reward;
					double sum = 0.0;
					Enumeration e2 = possibleTransitions.elements();
					while (e2.hasMoreElements()) {
						StateTransition s = (StateTransition)e2.nextElement();
						// Every successor has an entry, because valueFunction was seeded with
						// every transition endpoint.
						sum += s.probability*valueFunction.get(s.to).doubleValue();
					}
					// Reward 1, lambda 0.9 and successors valued 2 and 4 with probability 0.5 each
					// give 1 + 0.9*3 = 3.7.
					sum *= lambda;
					sum += reward;
					if (sum > bestSum) {
						bestSum = sum;
						bestAction = i;
					}
				}
			}
			if (bestAction == -1)
				System.out.println("Have not tried any action in "+stateId);
			else {
				double previousValue = valueFunction.get(stateId).doubleValue();
				valueFunction.put(stateId, bestSum);
				double diff = Math.abs(bestSum-previousValue);
				if (diff > largestDiff )
					largestDiff = diff;
				policy.put(stateId,bestAction);
			}
		}
		sweepNr++;
		System.out.println("Finished sweep "+sweepNr+" norm="+largestDiff+" criteria="+stopCriteria);
	}
	System.out.println("Value iteration done!");
	return policy;
}
public String toXML() {
	StringBuilder result = new StringBuilder();
	result.append("<model>\n");
	result.append("  <reward_function>\n");
	Enumeration<String> e = expectedRewards.keys();
	while (e.hasMoreElements()) {
		StateActionReward sar = expectedRewards.get(e.nextElement());
		
		result.append("   "+sar.toXML());
	}
	result.append("  </reward_function>\n");
	result.append("  <transition_function>\n");
	Enumeration e1 = transitions.elements();
	while (e1.hasMoreElements()) {
		StateTransition s = (StateTransition)e1.nextElement();
		result.append("   "+s.toXML());
	}
	result.append("  </transition_function>\n");
	result.append("</model>\n");
	return result.toString();	
}
/**
 * Returns true only when the (from, to, action) triple is new; a repeat triple increments its
 * counter instead.
 */
public boolean addOrUpdateTransition(String from, String to, int action, double reward) {
	boolean added = false;
	String stId = StateTransition.generateId(from,to,action);
	if (action >= nrActions)
		nrActions = action+1;
	if (!states.contains(from)) {
		states.add(from);
		stateVector.add(from);
	}
	if (!states.contains(to)) {
		states.add(to);
		stateVector.add(to);
	}
	Object o = transitions.get(stId);
	StateTransition st = null;
	if (o == null) {
		st = new StateTransition(from,to,action);
		transitions.put(st.getId(), st);
		added = true;
	}
	else {
		st = (StateTransition)o;
		st.counter++;
	}
	// On the first observation of the pair the table and reward entry are created; probabilities
	// and the running mean are recomputed only on later observations.
	String indexId = from+", "+action;
	o = transitionIndex.get(indexId);
	Hashtable possibleTransitions = null;
	if (o !=  null)	{
		StateActionReward sar = expectedRewards.get(indexId);
		sar.cumulativeReward +=reward;
		sar.counter++;
		// Running mean: a cumulative 10 over 2 visits plus a reward of 4 becomes 14/3 ≈ 4.67.
		sar.reward = sar.cumulativeReward/sar.counter;
		possibleTransitions = (Hashtable)o;
		possibleTransitions.put(to,st);
		// update probabilities
		int sum = 0;
		Enumeration e = possibleTransitions.elements();
		while (e.hasMoreElements()) {
			StateTransition s = (StateTransition)e.nextElement();
			sum += s.counter;
		}
		Enumeration e1 = possibleTransitions.elements();
		while (e1.hasMoreElements()) {
			StateTransition s = (StateTransition)e1.nextElement();
			// Each probability is the triple's share of the pair's visits: counters 3 and 1 give
			// 0.75 and 0.25.
			s.probability = (double)s.counter/sum;
		}
	}
	else {
		possibleTransitions = new Hashtable();
		transitionIndex.put(indexId, possibleTransitions);
		StateActionReward sar = new StateActionReward(from,action,reward);
		expectedRewards.put(indexId, sar);
		possibleTransitions.put(to,st);
	}
	Hashtable<String,Integer> toTransitions = toTransitionIndex.get(to);
	if (toTransitions == null) {
		toTransitions = new Hashtable<String,Integer>();
		toTransitionIndex.put(to,toTransitions);
		toTransitions.put(from,action);
	}
	else {
		toTransitions.put(from,action);
	}
	return added;
}
}
