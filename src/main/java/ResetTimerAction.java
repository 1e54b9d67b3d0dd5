
/**
 * <p>The ResetTimerAction holds a reference to a timer. If its execute()
 * method is invoked, it will reset that timer.</p>
 *
 * <p>If its <code>auto_reset</code> variable is set to <code>true</code> its
 * execute() will reset the timer any time it is invoked, as opposed to just
 * the first time.</p>
 */
public class ResetTimerAction extends GameAction
{
	public AbstractObject timer;
	boolean hasExecuted = false;
	public boolean auto_reset = false;

	public ResetTimerAction()
	{
	}

	public String toXML()
	{
		String returnString = "<ResetTimerAction ";
			returnString += " id=\"" + id + "\" ";
			// timer must be set before serialization.
			returnString += " timer=\"" + timer.id + "\" ";
			returnString += " auto_reset=\"" + auto_reset + "\" ";
			returnString += " />\n";
		return returnString;
	}

	public void execute (Simulator parent)
	{
		// Without auto_reset the timer is reset only on the first call; later calls do nothing but
		// clear the executing flag.
		if (!hasExecuted)
		{
			((GameTimer)timer).reset();
			hasExecuted = true;
		}
		if (auto_reset)
		{
			hasExecuted = false;
		}

		// Clearing executing marks the action as finished after a single call.
		executing = false;
	}

}
