// TODO: make this class use ObjectHorizontalPositionFeature
public class ObjectHorizontalVelocityFeature extends DoubleFeature {
    // idea:optimization: don't reveal object, but reveal velocity only
    
    // object...
    public SpringObject object;

    // internal variables
    Vector2d previousPosition = new Vector2d();
    Vector2d currentPosition = new Vector2d();
    double velocity = 0.0;
    double previousVelocity = 0.0;

    // jumps in velocity larger than this are ignored
    double reasonable_diff_vel_limit = 10.0;
    
    public void reset() {
	System.out.println("resetting ohvf");
        currentPosition = object.calculateCenterMass();
	// Starting both positions equal makes the first tick report zero motion.
	previousPosition = currentPosition;
        previousVelocity = 0.0;
	velocity = 0.0;
    }
    
    public double getValue()
    {
        return velocity;
    }
    
    public void tick(int currentTime) {
        currentPosition = object.calculateCenterMass();
        // The velocity is the displacement per tick; currentTime is not used.
        velocity = currentPosition.x - previousPosition.x;
        double diff_vel = Math.abs(velocity - previousVelocity);
        if ( diff_vel > reasonable_diff_vel_limit ) {
            // Once a jump is rejected, the held value becomes the new reference for the next
            // comparison.
            velocity = previousVelocity;
        }
	previousPosition = currentPosition;
        previousVelocity = velocity;
    }
}
