/**
 * The base value is 0; subclasses override getValue.
 */
public class DoubleFeature extends Feature
{

	/**
	 * Returns the value of the feature
	 */
	public double getValue()
	{
		return 0;
	}
}
