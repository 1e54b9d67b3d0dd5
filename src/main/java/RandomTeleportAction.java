
/**
 * Moves the target object to a random point in the rectangle between the greater-than and
 * less-than bounds on each axis, then marks itself finished.
 */
public class RandomTeleportAction extends GameAction {
  public PhysicalObject object;
  public double x_greater_than = 0;
  public double y_greater_than = 0;
  public double x_less_than = 0;
  public double y_less_than = 0;

  public String toXML() {
    return "<RandomTeleportAction " +
      " id=\"" + id + "\" " +
      " object=\"" + object.id + "\" " +
      " x_less_than=\"" + x_less_than + "\" " +
      " x_greater_than=\"" + x_greater_than + "\" " +
      " y_less_than=\"" + y_less_than + "\" " +
      " y_greater_than=\"" + y_greater_than + "\" " +
      " />\n";

  }
  public void execute(Simulator simulator) {

    double rndx = Math.random();
    double rndy = Math.random();

    double xdiff = x_less_than - x_greater_than;
    double ydiff = y_less_than - y_greater_than;

    // Each coordinate is lower bound plus random fraction times span: with x bounds 100 and 300
    // and rndx 0.25, x becomes 150. With all bounds at their default 0, the object goes to the
    // origin.
    object.setPosition(x_greater_than + rndx*xdiff, y_greater_than + rndy*ydiff);

    executing=false;
  }

}
