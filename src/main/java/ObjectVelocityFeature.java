// the velocity of an object follows
public class ObjectVelocityFeature extends Feature {
    // idea:optimization: don't reveal object, but reveal velocity only
    
    // object...
    public SpringObject object;

    // internal variables
    Vector2d previousPosition = new Vector2d();
    Vector2d currentPosition = new Vector2d();
    Vector2d velocity = new Vector2d();
    
    public void tick(int currentTime) {
        currentPosition = object.calculateCenterMass();
        velocity.x = currentPosition.x - previousPosition.x;
        velocity.y = currentPosition.y - previousPosition.y;
		// Keeps the reference returned by calculateCenterMass rather than copying its fields.
		previousPosition = currentPosition;
    }
}
