/**
 * Counts duration down by one per execute and stays executing until it reaches 0, then restores
 * it for the next run. toXML writes initial_duration, not the remaining count.
 */
public class DelayAction extends GameAction
{
	public void execute(Simulator simulator)
	{
		if(duration > 0)
		{
			executing = true;
			duration--;
		}
		else
		{
			executing = false;
			duration = initial_duration;
		}
	}
	
	public String toXML()
	{
		return "<DelayAction  id=\""+id+"\" "+
		" duration=\""+initial_duration+"\" "+
		" />\n";

	}
	
}
