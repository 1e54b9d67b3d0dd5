/**
 * Pairs a bloody mass with a timeout counter that starts at zero.
 */
class BloodInfo
{
	BloodyMass mass;

	int timeOut = 0;

	public BloodInfo(BloodyMass m)
	{
		mass = m;
	}
}
