/**
 * Reports how far the angle from the left mass to the right mass turned since the previous tick,
 * in radians per tick. init must seed previousAngle first, and a change beyond one radian leaves
 * the last velocity unchanged.
 */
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
		currentAngle = Math.atan2(right.y - left.y, right.x - left.x);
		previousAngle = currentAngle;
	}

	@Override
	public void tick(final int currentTime)
	{
		currentAngle = Math.atan2(right.y - left.y, right.x - left.x);

		final double angleChange = currentAngle - previousAngle;

		// Ignore large jumps such as the wrap-around of atan2
		if (!(angleChange > 1.0) && !(angleChange < -1.0))
		{
			angularVelocity = angleChange;
		}
		previousAngle = currentAngle;
	}

	@Override
	public double getValue()
	{
		return angularVelocity;
	}
}
