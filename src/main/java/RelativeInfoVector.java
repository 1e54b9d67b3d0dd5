/*
 * Stores ints in a Vector as Integer objects and reads them back by index.
 */
import java.util.Vector;

public class RelativeInfoVector {
  Vector v = new Vector();

  public void add(int d) {
    v.addElement(Integer.valueOf(d));
  }

  public int elementAt(int i) {
    return ( (Integer)v.elementAt(i) ).intValue();
  }
}
