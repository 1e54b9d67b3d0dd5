/**
 * Compares the centre masses of two objects along one axis. The first flag set, checked in the
 * order x greater, y greater, x less, y less, decides the result; with no flag set, the event
 * never fires.
 */
public class RelativePositionEvent extends GameEvent {
  public PhysicalObject object_1;
  public PhysicalObject object_2;

  public boolean y_greater_than = false;
  public boolean x_greater_than = false;
  public boolean y_less_than = false;
  public boolean x_less_than = false;

  public String toXML() {
    return "<RelativePositionEvent " +
      " id=\"" + id + "\" " +
      " object_1=\"" + object_1.id + "\" " +
      " object_2=\"" + object_2.id + "\" " +
      " x_greater_than=\"" + x_greater_than + "\" " +
      " y_greater_than=\"" + y_greater_than + "\" " +
      " x_less_than=\"" + x_less_than + "\" " +
      " y_less_than=\"" + y_less_than + "\" " +
      " />\n";
  }

  /**
   * The comparisons are strict, so equal positions give false. With both x_greater_than and
   * y_less_than set, object 1 at x 5 against x 3 gives true, whatever the y values.
   */
  boolean isTriggered() {
    Mass center_1 = object_1.getCenterMass();
    Mass center_2 = object_2.getCenterMass();

    if (x_greater_than) {
      if (center_1.x > center_2.x) {
        return true;
      }
      else {
        return false;
      }
    }

    if (y_greater_than) {
      if (center_1.y > center_2.y) {
        return true;
      }
      else {
        return false;
      }
    }

    if (x_less_than) {
      if (center_1.x < center_2.x) {
        return true;
      }
      else {
        return false;
      }
    }

    if (y_less_than) {
      if (center_1.y < center_2.y) {
        return true;
      }
      else {
        return false;
      }
    }
    return false;
  }

}
