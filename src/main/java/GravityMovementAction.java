
/**
 * Moves an object under constant acceleration: each execute adds (gx, gy) to the velocity and then
 * shifts the object's rotation point by that velocity, so with gy 1 the steps are 1, 2, 3. reset
 * zeroes the velocity without moving the object.
 */
public class GravityMovementAction extends GameAction {
    public PhysicalObject object;
    public double gx = 0.0;
    public double gy = 0.0;
    
     public String toXML() {
        return "<GravityMovementAction " +
                " id=\"" + id + "\" " +
                " object=\"" + object.id + "\" " +
                " gx=\"" + gx + "\" " +
                " gy=\"" + gy + "\" " +
                " />\n";
                
    }
    
    
    /**
     * Velocity lives between executes and is not written by toXML.
     */
    public double vx = 0.0;
    public double vy = 0.0;
    
    public void execute( Simulator simulator) {
        vy += gy;
        vx += gx;
        object.setPosition( object.getRotX()+vx, object.getRotY()+vy );
    }
    
    
    public void reset() {
        vx = 0.0;
        vy = 0.0;
    }
}
