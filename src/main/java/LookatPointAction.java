
/**
 * Holds the view on a fixed point for duration steps by putting a Mass at x and y into
 * sim.centers[0]. On the first call after the count runs out, the previous center is put back.
 * init must create the Mass before execute, and reset rearms the action.
 */
public class LookatPointAction extends GameAction {
    public double x = 0.0;
    public double y = 0.0;
    public boolean acc = false;
 
    public int counter;
    public Mass destMass;
    public Mass oldCenter;
 
    public String toXML() {
 
        return ("<LookatPointAction  id=\"" + id + "\" " + " x=\"" + x + "\" " + " y=\"" + y + "\" " + " duration=\"" + duration + "\" "
                + " />\n");
    }

    public void init() {
        destMass = new Mass(x, y);
        counter = duration;
    }

    public void reset() {
        counter = duration;
        firstTime = true;
    }
    boolean firstTime = true;

    public void execute(Simulator sim) {
        if (firstTime) {
            firstTime = false;
            oldCenter = sim.centers[0];
            sim.centers[0] = destMass;
        }

        // executing stays true while steps remain; when the restoring call runs, it is false.
        executing = counter > 0;
        if (counter > 0) {
            counter--;
        } else sim.centers[0] = oldCenter;
    }
}
