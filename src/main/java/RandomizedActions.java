import java.awt.Graphics;
import java.util.Vector;

public class RandomizedActions extends GameAction {
  public Vector children;

  /**
   * Writes each child action nested inside the element, in list order.
   */
  public String toXML() {
    String temp = "<RandomizedActions id=\"" + id + "\" >\n";
    for (int i = 0; i < children.size(); i++) {
      temp += ((GameAction)children.elementAt(i)).toXML();
    }
    temp += "</RandomizedActions>\n";
    return temp;
  }

  GameAction current;

  /**
   * Picks one child at random and runs it, as SerialCombinedAction runs its current one, until
   * it stops executing; the next run picks again.
   */
  public void execute(Simulator simulator) {
    executing = true;
    if (current == null) {
      current = (GameAction)children.elementAt((int)(Math.random()*children.size()));
    }
    current.execute(simulator);
    if (!current.isExecuting()) {
      current = null;
      executing = false;
    }
  }

  public boolean isPaintable() {
    return true;
  }

  /**
   * Children must be GameAction instances; a null children vector fails here.
   */
  public void init() {
    for (int i = 0; i < children.size(); i++) {
      ((GameAction)children.elementAt(i)).init();
    }
  }

  public void paint(Graphics g) {
    if (current != null) {
      current.paint(g);
    }
  }

}
