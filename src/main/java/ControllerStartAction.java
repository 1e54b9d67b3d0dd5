/**
 * Action that just starts another controller
 *
 */
public class ControllerStartAction extends ControllerAction
{
	/**
	 * The wrapped controller is dereferenced by every method, so it must not be null.
	 */
	Controller controller;
	
	public ControllerStartAction(Controller c)
	{
		this.controller = c;
	}
	
	/**
	 * Writes the parallel flag and controller id, the two attributes readActions reads back for
	 * controller_start.
	 */
	public String toXML()
	{
		return "<controller_start parallel=\""+parallel+"\" controller_id = \""+controller.id+"\" />\n";
	}

	/**
	 * Starting and stopping map onto the controller's run and pause.
	 */
	public void startExecution()
	{
		controller.run();
	}
	
	public void stopExecution()
	{
		controller.pause();
	}
	
	public boolean applicable()
	{
		return controller.applicable();
	}

	public String toString()
	{
		return "controllerstartaction("+controller.id+")";
	}

}
