
/**
 * Pans the view by putting a moving Mass in sim.centers[0] that travels in a straight line from
 * the start point to the end point over duration steps. On the first call after the count runs
 * out, the previous center is put back. init must run before execute, and reset rearms the action
 * for another run.
 */
public class LinearCameraMotionAction extends GameAction {
    public double start_x = 0.0;
    public double start_y = 0.0;
    public double end_x = 0.0;
    public double end_y = 0.0;
    public boolean acc = false;
 
    public int counter;
    public Mass destMass;
    public Mass oldCenter;
    public String toXML() {
 
        return ("<LinearCameraMotionAction  id=\"" + id + "\" " + " start_x=\""
                + start_x + "\" " + " start_y=\"" + start_y + "\" " + " end_x=\"" + end_x + "\" " + " end_y=\"" + end_y + "\" " + " duration=\"" + duration + "\" "
                + " />\n");
    }

    public void init() {
        destMass = new Mass(start_x, start_y);
        // Per-step increments, e.g. start_x 0, end_x 100 and duration 4 give dx 25, so four steps
        // reach 100.
        dx = (end_x - start_x) / duration;
        dy = (end_y - start_y) / duration;

        cam_x = start_x;
        cam_y = start_y;

        counter = duration;
    }

    public void reset() {
        counter = duration;
        firstTime = true;
    }
    boolean firstTime = true;

    public void execute(Simulator sim) {
        if (firstTime) {
            // The center is saved only on the first call after construction or reset, so the
            // restore brings back the earlier center and not destMass.
            oldCenter = sim.centers[0];
            sim.centers[0] = destMass;
            firstTime = false;
        }

        // Moves destMass duration times, so it lands on end_x/end_y, executing until then; the
        // call after that restores the old center.
        executing = counter > 0;
        if (counter > 0) {
            destMass.x += dx;
            destMass.y += dy;
            counter--;
        } else sim.centers[0] = oldCenter;
    }
    double dx = 0.0, dy = 0.0, cam_x = 0.0, cam_y = 0.0;
}
