public class ObjectVerticalVelocityFeature extends DoubleFeature {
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
   
    /**
     * Empty hook; all state is set in reset.
     */
    public void init() {
    }

    public void reset() {
        currentPosition = object.calculateCenterMass();
        // Equal positions make the first tick start from zero velocity.
        previousPosition = currentPosition;
        velocity = 0.0;
        previousVelocity = 0.0;
    }
    
    public double getValue()
    {
        return velocity;
    }
    
    public void tick(int currentTime) {
        currentPosition = object.calculateCenterMass();
        // The displacement in y per tick, independent of currentTime.
        velocity = currentPosition.y - previousPosition.y;
        
        // keep the previous velocity when the change is implausibly large
        double diff_vel = Math.abs(velocity - previousVelocity);
        if ( diff_vel > reasonable_diff_vel_limit ) {
            // Holding the old value keeps one bad frame from spiking the feature; the held value
            // becomes the new baseline.
            velocity = previousVelocity;
        }

        previousPosition = currentPosition;
        previousVelocity = velocity;
    }
}
