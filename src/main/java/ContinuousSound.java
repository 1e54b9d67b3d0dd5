/**
 * Holds a double array that setParameter is meant to fill.
 */
public class ContinuousSound
{
	double[] data;
	
	public void setParameter()
	{
		// this method should take values and assign them to the data[];
	}
}
