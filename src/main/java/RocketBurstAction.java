/**
 * Turns a rocket engine's bursting flag on when execution starts and off when it stops; toXML and
 * toString name the engine by its id.
 */
public class RocketBurstAction extends ControllerAction
{
	RocketEngine engine;
	
	public RocketBurstAction (RocketEngine eng)
	{
		this.engine = eng;
	}
	
	public String toXML ()
	{
		String returnString = "<rocket_engine_burst ";
			returnString += "parallel=\"" + parallel + "\"";
			// The engine is written only by its id, and a null engine throws here.
			returnString += " rocket_id = \"" + engine.id + "\"";
			returnString += " />\n";

		return returnString;
	}

	public void startExecution ()
	{
		engine.bursting = true;
	}
	
	public void stopExecution ()
	{
		engine.bursting = false;
	}

	public String toString()   
	{
		return "rocketburstaction(" + engine.id + ")";
	}
}
