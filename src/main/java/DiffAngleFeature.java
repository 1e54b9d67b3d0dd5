/**
 * A feature describing the angle between two Masses and a reference vector.
 * 
 *
 */
public class DiffAngleFeature extends DoubleFeature
{
	public Mass left;
	public Mass right;
	public double original_angle;
	double refX, refY;
	double diffAngle;
	
	public void init()
	{
		refX = Math.cos(original_angle);
		refY = Math.sin(original_angle);
	}
	
	public double getValue()
	{
		return diffAngle;
	}
	
	/**
	 * Gives a signed angle in [-pi, pi] between the left-to-right vector and the reference
	 * direction. If the two masses coincide, length is 0 and the result is NaN.
	 */
	public void tick(int currentTime)
	{
		double diffx = right.x - left.x; 
		double diffy = right.y - left.y; 
		double length = Math.sqrt(diffx*diffx + diffy*diffy);
		
		double product = diffx*refX + diffy*refY;
		double crossProductZ = diffx*refY - diffy*refX;
		// rounding can take the ratio just past +-1, where acos has no angle
		diffAngle =  Math.acos(Math.max(-1, Math.min(1, product / length)));
		if(crossProductZ > 0)
			diffAngle*=-1;
	}
}
