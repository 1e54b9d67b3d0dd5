/**
 * A GameObject with no state by default; subclasses override reset and tick.
 */
public class Feature extends GameObject
{
	public String id;
	
	/**
	 * Resets the feature. Sometimes it has some state
	 */
	public void reset()
	{
	}
	
	public void tick(int currentTime)
	{
		
	}
}
