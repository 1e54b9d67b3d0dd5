public class AngularVelocityFeature extends DoubleFeature
{
	// State
	public Mass left;

	public Mass right;

	double currentAngle;

	double previousAngle;

	double angularVelocity;

	@Override
	public void init()
	{
		// Seeding the previous angle here makes the first tick report zero change rather than a
		// jump.
		currentAngle = Math.atan2(right.y - left.y, right.x - left.x);
		previousAngle = currentAngle;
	}

	@Override
	public void tick(final int currentTime)
	{
		currentAngle = Math.atan2(right.y - left.y, right.x - left.x);

		final double check = (currentAngle - previousAngle);

		// Ignore large jumps such as the wrap-around of atan2
		if (!(check > 1.0) && !(check < -1.0))
		{
			angularVelocity = check;
		}
		previousAngle = currentAngle;
	}

	@Override
	public double getValue()
	{
		return angularVelocity;
	}
}
