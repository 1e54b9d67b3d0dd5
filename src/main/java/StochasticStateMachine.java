/*
 * Learns a stochastic model of states, actions and outcomes from observed transitions and solves
 * it for a policy. addOrUpdateTransition records each observation: it counts transitions, turns
 * the counts for one state and action into probabilities, and keeps a running mean reward. read
 * and toXML restore and save the same transitions and rewards as XML. The sampling methods draw a
 * random state, a successor state by probability, or an action already tried from a state, and
 * valueIterationSolve computes a greedy action per state from the learned rewards and
 * probabilities. The transition index and the rewards share one key, the from state, a comma and
 * space, then the action.
 */
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import sjg.xml.Element;

public class StochasticStateMachine {

	/**
	 * Every StateTransition keyed by its id, which is the from state, a comma, the action, an
	 * arrow and the to state.
	 */
	Hashtable transitions = new Hashtable();
	/**
	 * Maps the from-comma-action key to a table from to state to StateTransition, holding the
	 * outcomes seen for that state and action.
	 */
	Hashtable transitionIndex = new Hashtable();
	/**
	 * For each to state, maps each predecessor to the action last used to reach it; a later action
	 * from the same predecessor replaces the earlier one.
	 */
	Hashtable<String, Hashtable<String, Integer>> toTransitionIndex = new Hashtable<>();
	/**
	 * Running mean reward per from-comma-action key; addOrUpdateTransition creates each entry
	 * together with the matching transitionIndex entry.
	 */
	Hashtable<String, StateActionReward> expectedRewards = new Hashtable<>();
	/**
	 * The set answers membership checks, and stateVector gives index access for uniform random
	 * picks; addOrUpdateTransition adds each new state to both.
	 */
	HashSet<String> states = new HashSet<>();
	Vector<String> stateVector = new Vector<>();
	/**
	 * One more than the highest action number recorded by addOrUpdateTransition, so actions run
	 * from 0 to nrActions - 1.
	 */
	int nrActions;

	public int getNrStates() {
		return states.size();
	}

	public Hashtable<String, Integer> getToTransitions( String toState ) {
		return  toTransitionIndex.get( toState );
	}

	/**
	 * Copies the to-state probabilities recorded for this state and action into a new table; the
	 * key must already exist in transitionIndex.
	 */
	public Hashtable<String, Double> getStateProbabilities( String fromState, int action ) {
		String indexId = fromState + ", " + action;
		Hashtable<String, Double> result = new Hashtable<>();

		Hashtable possibleTransitions = ( Hashtable ) transitionIndex.get( indexId );

		for ( Enumeration e = possibleTransitions.elements(); e.hasMoreElements(); ) {
			StateTransition s = ( StateTransition ) e.nextElement();
			result.put( s.to, s.probability );
		}

		return result;
	}

	public String  getRandomState( ) {
		if ( stateVector.size() == 0 ) {
			return null;
		}
		int stateNr = (int)( Math.random() * stateVector.size() );

		return stateVector.elementAt( stateNr );
	}

	/**
	 * Samples a successor by adding up the outcome probabilities until the sum passes a uniform
	 * draw in [0, 1). With 0.75 and 0.25 and a draw of 0.8, the first sum of 0.75 is too small and
	 * the second sum of 1.0 picks the second state. Enumeration order changes which slice each
	 * state gets but not the size of its share. Returns null when this state and action were never
	 * seen.
	 */
	public String  getRandomState( String fromState, int action ) {

		String indexId = fromState + ", " + action;
		Hashtable possibleTransitions = ( Hashtable ) transitionIndex.get( indexId );
		if ( possibleTransitions == null ) {
			return null;
		}

		double rnd = Math.random();
		double sum = 0.0;

		for ( Enumeration e = possibleTransitions.elements(); e.hasMoreElements(); ) {
			StateTransition s = ( StateTransition ) e.nextElement();
			sum += s.probability;

			if ( rnd < sum ) {
				return s.to ;
			}
		}
		System.out.println("Could not find a random state for " + indexId);
		return null;
	}

	/**
	 * Returns the mean reward recorded for the state and action, or 0.0 with a printed note when
	 * none was recorded.
	 */
	public double getExpectedReward( String fromState, int action ) {

		String indexId = fromState + ", " + action;
		StateActionReward sar = expectedRewards.get( indexId );
		if ( sar == null ) {
			System.out.println( "No reward received for " + indexId );
			Hashtable possibleTransitions = ( Hashtable ) transitionIndex.get( indexId );
			if ( possibleTransitions != null ) {
				System.out.println( "No reward received for " + indexId + " even if there is a possible transitions!" );
			}
			return 0.0;
		}
		return sar.getReward();
	}

	public void printPossibleTransitions( Hashtable transitions ) {
		System.out.println("possible transitions: " );
		for ( Enumeration e = transitions.elements(); e.hasMoreElements(); ) {
			StateTransition s = ( StateTransition ) e.nextElement();
			System.out.println( s.getId() );
		}
	}

	/**
	 * Picks uniformly among the actions 0 to nrActions - 1 that have a recorded outcome from
	 * fromState. Returns -1 if the state is unknown or no action has been tried from it.
	 */
	public int getRandomAction( String fromState ) {

		if ( !states.contains(  fromState ) ) {
			System.out.println( "Could not find the state " + fromState + " serious errror!" );
			return -1;
		}

		int actionNr = 0;

		Vector<Integer> applicableActions = new Vector<>();

		for ( int i = 0; i < nrActions; i++ ) {
			String indexId = fromState + ", " + i;
			Hashtable transitions =  ( Hashtable ) transitionIndex.get( indexId );
			if ( transitions != null ) {
				applicableActions.add( i );
			}
		}

		if ( applicableActions.size() == 0  ) {
			actionNr = -1;
		} else if ( applicableActions.size() == 1  ) {
			actionNr = applicableActions.elementAt( 0 );
		} else {
			actionNr = applicableActions.elementAt( (int)(Math.random() * applicableActions.size()) );
		}
		return actionNr;
	}


	/**
	 * Builds a model from an element with reward_function and transition_function children, the
	 * layout written by toXML; a null element gives an empty model. Only expectedRewards,
	 * transitions and transitionIndex are filled here.
	 */
	public static StochasticStateMachine read( Element modelElement ) {
		StochasticStateMachine model = new StochasticStateMachine();

		// read the learned reward function
		if ( modelElement != null ) {
			Element rewardFunctionElement = modelElement.getFirstChildNamed( "reward_function" );

			if ( rewardFunctionElement != null ) {
				int nrR  = rewardFunctionElement.getChildrenCount();

				for ( int i = 0; i < nrR; i++ ) {
					Element rElement = rewardFunctionElement.getChildAtIndex( i );

					String s = rElement.getAttributeValue( "state", null );
					// Missing attributes fall back to action 0, reward 0.0 and counter 1, and for
					// transitions to probability 1.0.
					int action = Integer.valueOf( rElement.getAttributeValue( "action", "0" ) );
					double reward = Double.valueOf( rElement.getAttributeValue( "reward", "0.0" ) );
					double cumulativeReward = Double.valueOf( rElement.getAttributeValue( "cumulative_reward", "0.0" ) );
					int counter = Integer.valueOf( rElement.getAttributeValue( "counter", "1" ) );
					// The mean is rebuilt as cumulative_reward divided by counter, so a total of
					// 6.0 with a counter of 2 gives 3.0.
					StateActionReward sar = new StateActionReward( s, action, counter, cumulativeReward );

					String indexId = s + ", " + action;
					model.expectedRewards.put( indexId, sar );
				}
			}

			// read the learned state transitions
			Element transitionFunctionElement = modelElement.getFirstChildNamed( "transition_function" );

			if ( transitionFunctionElement != null ) {
				int nrT = transitionFunctionElement.getChildrenCount();

				for ( int i = 0; i < nrT; i++ ) {
					Element rElement = transitionFunctionElement.getChildAtIndex( i );

					String from = rElement.getAttributeValue( "from", null );
					String to = rElement.getAttributeValue( "to", null );
					int action = Integer.valueOf( rElement.getAttributeValue( "action", "0" ) );
					double probability = Double.valueOf( rElement.getAttributeValue( "p", "1.0" ) );
					int counter = Integer.valueOf( rElement.getAttributeValue( "counter", "1" ) );

					StateTransition st = new StateTransition( from, to, action, probability, counter );
					String indexId = from + ", " + action;

					model.transitions.put( st.getId(), st );

					// Groups transitions that share a from state and action under one index entry,
					// keyed by to state, so a repeated to state replaces the earlier entry.
					Object o = model.transitionIndex.get( indexId );
					Hashtable possibleTransitions = null;

					if ( o == null ) {
						possibleTransitions = new Hashtable();
						model.transitionIndex.put( indexId, possibleTransitions );
						possibleTransitions.put( to, st );
					} else {
						possibleTransitions = ( Hashtable ) o;
						possibleTransitions.put( to, st );
					}
				}
			}
		}
		return model;
	}

	/**
	 * Runs value iteration over every state that appears in a transition. Each action scores its
	 * reward plus lambda times the probability-weighted value of its successors, and the method
	 * returns the best action found per state. States with no tried action keep value 0 and get no
	 * policy entry.
	 */
	public Hashtable<String, Integer> valueIterationSolve( double lambda, double epsilon ) {

		Hashtable<String, Integer> policy = new Hashtable<>();
		Hashtable<String, Double> valueFunction = new Hashtable<>();
		Vector<String> states = new Vector<>();
		// Counted here from the stored transitions, separately from the nrActions field.
		int nrActions = 0;


		// place states in the value function
		for ( Enumeration e = transitions.elements(); e.hasMoreElements(); ) {
			StateTransition s = ( StateTransition ) e.nextElement();

			valueFunction.put( s.from, 0.0 );
			valueFunction.put( s.to, 0.0 );

			if ( s.action >= nrActions ) {
				nrActions = s.action + 1;
			}
		}

		// Sweeps stop once the largest change in a sweep is at most epsilon(1 - lambda)/(2
		// lambda); lambda 0.9 and epsilon 0.01 give about 0.00056. Starting largestDiff at twice
		// this value makes the first sweep run.
		double stopCriteria = epsilon * ( ( 1.0 - lambda ) / ( 2.0 * lambda ) );
		double largestDiff = 2.0 * stopCriteria;
		int sweepNr = 0;

		while ( largestDiff > stopCriteria ) {
			largestDiff = 0.0;

			// Values are overwritten during the sweep, so states visited later in the same sweep
			// already see the new values of earlier ones.
			for ( Enumeration<String> e = valueFunction.keys(); e.hasMoreElements(); ) {
				String stateId = e.nextElement();

				int bestAction  = -1;
				// Starts very low so that any ordinary action score beats it.
				double bestSum = -9999999999.0;

				// compute best action for the state
				for ( int i = 0; i < nrActions; i++ ) {
					String indexId = stateId + ", " + i;
					Hashtable possibleTransitions = ( Hashtable ) transitionIndex.get( indexId );

					if ( possibleTransitions != null ) {
						StateActionReward sar = expectedRewards.get( indexId );
						// Expects a reward entry for every key in transitionIndex, since
						// addOrUpdateTransition creates both together.
						double reward = sar.reward;
						double sum = 0.0;

						for ( Enumeration e2 = possibleTransitions.elements(); e2.hasMoreElements(); ) {
							StateTransition s = ( StateTransition ) e2.nextElement();
							// Outcomes with probabilities 0.75 and 0.25 and values 10 and 2 give
							// 8.0; with lambda 0.9 and reward 1, the action scores 1 + 7.2 = 8.2.
							sum += s.probability * valueFunction.get( s.to );
						}
						sum *= lambda;
						sum += reward;

						if ( sum > bestSum ) {
							bestSum = sum;
							bestAction = i;
						}
					}
				}

				if ( bestAction == -1 ) {
					// have not tried any action in this state yet
					System.out.println("Have not tried any action in " + stateId);
				} else {
					double previousValue = valueFunction.get( stateId );
					valueFunction.put( stateId, bestSum );
					double diff = Math.abs( bestSum - previousValue );

					if ( diff > largestDiff ) {
						largestDiff = diff;
					}
					policy.put( stateId, bestAction );
				}
			}
			sweepNr++;
			System.out.println("Finished sweep " + sweepNr + " norm=" + largestDiff + " criteria=" + stopCriteria);
		}

		System.out.println( "Value iteration done!" );
		return policy;
	}

	/**
	 * Writes rewards and transitions with the element and attribute names that read parses;
	 * Hashtable enumeration order decides the order of the entries.
	 */
	public String toXML() {

		StringBuilder result = new StringBuilder( "<model>\n" );
		result.append( "  <reward_function>\n" );
		for ( Enumeration e = expectedRewards.keys(); e.hasMoreElements(); ) {

			StateActionReward sar  = expectedRewards.get(  e.nextElement() );
			result.append( "   " + sar.toXML() );

		}
		result.append( "  </reward_function>\n" );

		result.append( "  <transition_function>\n" );
		for ( Enumeration e = transitions.elements(); e.hasMoreElements(); ) {

			StateTransition s = ( StateTransition ) e.nextElement();
			result.append( "   " + s.toXML() );

		}
		result.append( "  </transition_function>\n" );
		result.append( "</model>\n" );

		return result.toString();
	}


	/**
	 * Records one observed step from one state to another under an action, with its reward, and
	 * returns true only when this from, action and to combination is new.
	 */
	public boolean addOrUpdateTransition( String from, String to, int action, double reward ) {

		// return true if a new transition was added

		boolean added = false;

		String stId = StateTransition.generateId( from, to, action );

		if ( action >= nrActions ) {
			nrActions = action + 1;
		}

		if ( !states.contains( from ) ) {
			states.add( from );
			stateVector.add( from );
		}
		if ( !states.contains( to ) ) {
			states.add( to );
			stateVector.add( to );
		}

		Object o = transitions.get( stId );
		StateTransition st = null;

		// A new transition starts with counter 1 and probability 1.0; an existing one only has its
		// count raised.
		if ( o == null ) {

			st = new StateTransition( from, to, action );
			transitions.put( st.getId(), st );
			added = true;
		} else {
			st = ( StateTransition ) o;
			st.counter++;
		}

		String indexId = from + ", " + action;

		o = transitionIndex.get( indexId );
		Hashtable possibleTransitions = null;

		// For a known state and action, folds the reward into the running mean, so rewards of 2
		// and then 4 give a cumulative 6, counter 2 and mean 3. It then sets every outcome's
		// probability to its count over the total, so counts of 3 and 1 give 0.75 and 0.25.
		if ( o != null ) {
			StateActionReward sar = expectedRewards.get( indexId );
			sar.cumulativeReward += reward;
			sar.counter++;
			sar.reward  = sar.cumulativeReward / sar.counter;

			possibleTransitions = ( Hashtable ) o;
			// Putting an existing outcome again stores the same object, and a new to state is
			// added before the counts are summed.
			possibleTransitions.put( to, st );
			int sum = 0;

			for ( Enumeration e = possibleTransitions.elements(); e.hasMoreElements(); ) {
				StateTransition s = ( StateTransition ) e.nextElement();
				sum += s.counter;
			}
			for ( Enumeration e = possibleTransitions.elements(); e.hasMoreElements(); ) {
				StateTransition s = ( StateTransition ) e.nextElement();
				s.probability = s.counter / (double)sum;
			}
		} else {
			possibleTransitions = new Hashtable();
			transitionIndex.put( indexId, possibleTransitions );

			StateActionReward sar = new StateActionReward( from, action, reward );
			expectedRewards.put( indexId, sar  );

			possibleTransitions.put( to, st );

		}

		//toTransitionIndex
		Hashtable<String, Integer> toTransitions = toTransitionIndex.get(  to );

		// Notes that to is reachable from from, storing the action of this latest step.
		if ( toTransitions == null ) {
			toTransitions = new Hashtable<>();
			toTransitionIndex.put( to, toTransitions );
			toTransitions.put( from, action );
		} else {
			toTransitions.put( from, action );
		}
		return added;
	}


}
