public class RelativePositionEvent extends GameEvent {
  public PhysicalObject object_1;
  public PhysicalObject object_2;

  public boolean y_greater_than = false;
  public boolean x_greater_than = false;
  public boolean y_less_than = false;
  public boolean x_less_than = false;

  public String toXML() {
    String result = 
      new StringBuilder("<RelativePositionEvent ")
  	 .append(" id=\"").append(id).append("\" ")
      .append(" object_1=\"").append(object_1.id).append("\" ")
      .append(" object_2=\"").append(object_2.id).append("\" ")
      .append(" x_greater_than=\"").append(x_greater_than).append("\" ")
      .append(" y_greater_than=\"").append(y_greater_than).append("\" ")
      .append(" x_less_than=\"").append(x_less_than).append("\" ")
      .append(" y_less_than=\"").append(y_less_than).append("\" ")
      .append(" />\n")
    .toString();
    return result;
  }

  /**
   * Only the first set flag is tested, in order x greater, y greater, x less, y less; later flags
   * are ignored, and with none set the event never fires.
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
