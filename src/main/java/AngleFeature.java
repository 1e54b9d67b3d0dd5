public class AngleFeature extends DoubleFeature
{
	// State
	public Mass left;

	public Mass right;

	double angle;

	@Override
	public void tick(final int currentTime)
	{
		// Calculate angle from left (origin) to right horizontal
		angle = Math.atan2(right.y - left.y, right.x - left.x);
	}

	@Override
	public double getValue()
	{
		return angle;
	}
}
