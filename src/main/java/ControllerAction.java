/**
 * An action a controller can choose; parallel marks whether it may combine with other parallel
 * actions.
 */
public class ControllerAction
{
	public boolean parallel = false;

	/**
	 * Called when the controller wants the action execute
	 */
	public void startExecution()
	{
		
	}
	
	/**
	 * The representation in the XML file that describes to the editor
	 * and the runner what this action does.
	 */
	public String toXML()
	{
		return "<general_controller_action />\n";
	}

	/**
	 * Called to end the execution. Note that some actions have to be
	 * terminated. 
	 */
	public void stopExecution()
	{
		
	}
	
	
	/**
	 * Whether the action is applicable
	 */
	public boolean applicable()
	{
		return true;
	}

	public String toString()
	{
		return "";
	}


}
