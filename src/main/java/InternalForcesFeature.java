/**
 * A feature whose value is object's internal force, sampled on each tick; it reads zero before the
 * first tick.
 */
public class InternalForcesFeature extends DoubleFeature {
	public SpringObject object;
	
	double force;
	
	public double getValue() {
		return force;
	}
	
	public void init() {		
	}
	
	public void tick(int currentTime) {
		force = object.getInternalForces();
	}
}
