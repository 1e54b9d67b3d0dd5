/**
 * Place an object to new coordinates.
 */
public class TeleportAction extends GameAction {

    public PhysicalObject object;
    public double new_x = 0.0;
    public double new_y = 0.0;
    public boolean
            keep_velocities = false;

    @Override
    public String toXML() {
        return
            "<TeleportAction " +
                " id=\"" + id + "\" " +
                " object=\"" + object.id + "\" " +
                " new_x=\"" + new_x + "\" " +
                " new_y=\"" + new_y + "\" " +
                        " />\n";
    }

    @Override
    public void execute(Simulator simulator) {
        // keep_velocities, false by default, decides whether setPositionKeepVelocities or
        // setPosition moves the object. object must be set first because it is dereferenced
        // directly here and in toXML.
        if (keep_velocities) {
            object.setPositionKeepVelocities(new_x, new_y);
        }
        else {
            object.setPosition(new_x, new_y);
        }
        // Clearing executing right after the move finishes the action within this same call.
        executing = false;
    }
}
