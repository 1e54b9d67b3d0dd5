/**
 * Contract for objects that add their own force onto a given Mass.
 */
public interface ForceGiver {
    public void applyForce( Mass m );
}
