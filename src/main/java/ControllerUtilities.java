/*
 * Static helpers that build a controller's learning setup from an XML element and query it while
 * running. Each read method looks up one named child (state, actions, policy, qfunction), does
 * nothing if it is absent, and fills collections the caller supplies. The FeatureDiscretization
 * list then yields a state id string, normalized values, a summed reward, and a reset. readActions
 * also expands its actions into every allowed combination through the recursive helper.
 */
import java.util.Hashtable;
import java.util.Vector;

import sjg.xml.Element;

/**
 * Some useful methods for controllers
 *
 */
public class ControllerUtilities
{
	/**
	 * Get a string describing the potential state.
	 */
	public static String getCurrentStateId(Vector discretizations)
	{
		// Joins each discretization's discretize() result with underscores, in vector order. For
		// example, three features giving 2, 0 and 4 yield "2_0_4". An empty vector yields "".
		String result = "";
		for(int i = 0; i < discretizations.size(); i++)
		{
			FeatureDiscretization disc = (FeatureDiscretization) discretizations.elementAt(i);
			result += disc.discretize();
			if(i != discretizations.size()-1)
				result += "_";
		}
		return result;
	}
	
	
	public static Vector<Double> getNormalizedFeatureValues(Vector discretizations)
	{
		// Gives one value per discretization, in the same order as the state id.
		Vector<Double> result = new Vector<Double>();
		for(int i = 0; i < discretizations.size(); i++)
		{
			FeatureDiscretization disc = (FeatureDiscretization) discretizations.elementAt(i);
			result.add(disc.getNormalizedValue());
		}
		return result;
	}
	
	public static void resetFeatures(Vector discretizations)
	{
		for(int i = 0; i < discretizations.size(); i++)
		{
			FeatureDiscretization disc = (FeatureDiscretization) discretizations.elementAt(i);
			disc.resetFeature();
		}
	}
	
	

	
	public static double getReward(Vector discretizations)
	{
		// The reward is the plain sum over all discretizations, and zero for an empty vector.
		double reward = 0;
		for(int i = 0; i < discretizations.size(); i++)
		{
			FeatureDiscretization disc = (FeatureDiscretization) discretizations.elementAt(i);
			reward += disc.getReward();
		}
		return reward;
	}
	
	
	public static void readPolicy(Element controllerElement, Hashtable <String, Integer> policy)
	{
		Element policyElement = controllerElement.getFirstChildNamed("policy");
		if(policyElement != null)
		{
			// Every child counts as a rule whatever its tag and maps its state to its action
			// number. action defaults to "0", a repeated state overwrites the earlier rule, and
			// non-numeric text throws NumberFormatException.
			int nrQ = policyElement.getChildrenCount();
			for(int i = 0; i < nrQ; i++)
			{
				Element ruleElement = policyElement.getChildAtIndex(i);
				System.out.println(ruleElement);
				String s = ruleElement.getAttributeValue("state", null);
				int action = Integer.valueOf(ruleElement.getAttributeValue("action", "0"));
				policy.put(s,action);
			}
		}
	}
	
	
	public static void readQFunction(Element controllerElement, Hashtable qFunction)
	{
		Element qfunctionElement = controllerElement.getFirstChildNamed("qfunction");
		if(qfunctionElement != null)
		{
			// Each child becomes a StateActionValuePair keyed by its getId(). value, action and
			// nr_visits default to zero, and pairs with the same id overwrite each other.
			int nrQ = qfunctionElement.getChildrenCount();
			for(int i = 0; i < nrQ; i++)
			{
				Element qElement = qfunctionElement.getChildAtIndex(i);
				String sId = qElement.getAttributeValue("state_id", null);
				double value = Double.valueOf(qElement.getAttributeValue("value", "0.0"));
				int action = Integer.valueOf(qElement.getAttributeValue("action", "0"));
				int nrVisits = Integer.valueOf(qElement.getAttributeValue("nr_visits", "0"));

				StateActionValuePair savp = new StateActionValuePair();
				savp.stateId = sId;
				savp.action = action;
				savp.value = value;
				savp.nrVisits = nrVisits;
				qFunction.put(savp.getId(), savp);
			}
		}
	}
	
	public static void readActions(Element controllerElement, ComposedSpringObject cso, Vector primitiveActions, Vector actionCombinations)
	{
		Element actionsElement = controllerElement.getFirstChildNamed("actions");
		if(actionsElement != null)
		{
			int nrActions = actionsElement.getChildrenCount();
			// Collected locally so that combinations come only from this element's actions, not
			// from whatever primitiveActions already holds.
			Vector actions = new Vector();
			for(int i = 0; i < nrActions; i++)
			{
				Element actionElement = actionsElement.getChildAtIndex(i);
				String actionType = actionElement.getName();
				String parStr = actionElement.getAttributeValue("parallel", "false");
				// Only the exact text "true" sets the flag; "TRUE" or "yes" read as false.
				boolean parallel = parStr.equals("true");
				// Unknown tags are skipped. Looked-up objects are cast, so an id naming another
				// type throws ClassCastException.
				if(actionType.equals("no_action"))
				{
					NoAction na = new NoAction();
					na.parallel = parallel;
					actions.add(na);
				}
				else if(actionType.equals("rocket_engine_burst"))
				{
					String rocketId = actionElement.getAttributeValue("rocket_id", null);
					RocketEngine re = (RocketEngine)cso.getObjectById(rocketId);
					RocketBurstAction rba = new RocketBurstAction(re);
					rba.parallel = parallel;
					actions.add(rba);
				}
				else if(actionType.equals("controller_start"))
				{
					String controllerId = actionElement.getAttributeValue("controller_id", null);
					System.out.println(controllerId);
					Controller c = (Controller)cso.getObjectById(controllerId);
					ControllerStartAction csa = new ControllerStartAction(c);
					csa.parallel = parallel;
					actions.add(csa);
				}
				
			}
			primitiveActions.addAll(actions);
			createActionCombinations(actions, actionCombinations);
			System.out.println(actionCombinations);
		}
	}
	
	public static void createActionCombinations(Vector primitiveActions, Vector actionCombinations)
	{
		createActionCombinationsRec(primitiveActions, new Vector(), actionCombinations);
		
	}
	
	/**
	 * calculates all possible combinations of 
	 * non-parallel/parallel action.
	 */
	public static void createActionCombinationsRec(Vector actionsLeft, Vector currentCombination, Vector actionCombinations)
	{
		// Each call decides the first remaining action: a parallel one branches into with and
		// without it. Example: non-parallel A with parallel B and C gives [A], [B,C], [B], [C].
		if(actionsLeft.size() == 0) // End case
		{
			// The path that leaves every parallel action out ends here empty and adds nothing.
			if(currentCombination.size() != 0)
				actionCombinations.add(currentCombination);
		}
		else
		{
			ControllerAction action = (ControllerAction)actionsLeft.elementAt(0);
			
			// 	simulate a deletion of this action from the vector
			Vector newActionsLeft = new Vector(actionsLeft);
			newActionsLeft.remove(action);
			
			if(action.parallel)
			{
				// combination including this action
				Vector newCombination = new Vector(currentCombination);
				// Adding to a copy keeps currentCombination intact for the branch that leaves this
				// action out.
				newCombination.add(action);
				createActionCombinationsRec(newActionsLeft, newCombination, actionCombinations);
				 
				// combination without this action i.e. this action is optional in the combination
				createActionCombinationsRec(newActionsLeft, currentCombination, actionCombinations);
			}
			else
			{
				// a non-parallel action stands alone, once; the parallel ones go on combining
				if(currentCombination.size() == 0)
				{
					Vector singleCombination = new Vector();
					singleCombination.add(action);
					actionCombinations.add(singleCombination);
				}
				createActionCombinationsRec(newActionsLeft, currentCombination, actionCombinations);
			}
		}
	}
	
	public static void readDiscretizations(Element controllerElement, ComposedSpringObject cso, Vector discretizations)
	{
		Element stateElement = controllerElement.getFirstChildNamed("state");
		if(stateElement != null)
		{
			// Each child names a feature_id and the numbers for FeatureDiscretization. Defaults
			// are middle 0.0, both intervals 1.0, penalty 0.0, nr 5 and can_invalidate_range
			// false.
			int nrStateVars = stateElement.getChildrenCount();
			for(int i = 0; i < nrStateVars; i++)
			{
				Element disc = stateElement.getChildAtIndex(i);
				String featureId = disc.getAttributeValue("feature_id", null);
				DoubleFeature d = (DoubleFeature)cso.getObjectById(featureId);
				double middle = Double.valueOf(disc.getAttributeValue("middle", "0.0"));
				double lower_interval  = Double.valueOf(disc.getAttributeValue("lower_interval", "1.0"));
				double upper_interval  = Double.valueOf(disc.getAttributeValue("upper_interval", "1.0"));
				double penalty  = Double.valueOf(disc.getAttributeValue("penalty", "0.0"));
				int count = Integer.valueOf(disc.getAttributeValue("nr", "5"));
				
				String invalStr =  disc.getAttributeValue("can_invalidate_range", "false");
				boolean can_invalidate_range = invalStr.equals("true");
				
				FeatureDiscretization fd = new FeatureDiscretization(d, middle, lower_interval, upper_interval, penalty, count, can_invalidate_range);
				discretizations.add(fd);
			}

		}
	}
}
