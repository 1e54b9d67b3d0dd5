import java.applet.Applet;
import java.awt.Graphics;
import java.util.Vector;

public class RandomizedActions extends GameAction {
  public Vector children;

  /**
   * Writes each child action nested inside the element, in list order.
   */
  public String toXML() {
    String temp = "";
    temp = new StringBuilder(temp).append("<RandomizedActions id=\"").append(id).append("\" >\n").toString();
    for (int i = 0; i < children.size(); i++) {
      temp = new StringBuilder(temp).append(((GameAction)children.elementAt(i)).toXML()).toString();
    }
    temp = new StringBuilder(temp).append("</RandomizedActions>\n").toString();
    return temp;
  }

  public void execute(Simulator simulator, Applet applet) {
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
  }

}
