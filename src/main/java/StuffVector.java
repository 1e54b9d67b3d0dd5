/*
 * Typed wrapper over a raw Vector that casts stored elements back to Stuff.
 */
import java.util.Vector;

public class StuffVector {

    Vector v = new Vector();

    public void add(Stuff s) {
        v.addElement(s);
    }

    public Stuff elementAt(int i) {
        return (Stuff)v.elementAt(i);
    }

}
