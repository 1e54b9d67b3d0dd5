/*
 * Groups child events: it writes them inside its own element and is triggered only when every
 * child is, so an empty group counts as triggered.
 */
import java.util.Vector;

public class CombinedEvent extends GameEvent{
    public Vector children;
    public String toXML() {
        String temp = "<CombinedEvent  id=\"" + id + "\" >\n";
        for (int i=0;i<children.size();i++) {
            temp += ((GameEvent) children.elementAt(i)).toXML();
        }
        return temp + "</CombinedEvent>\n";
    }

    boolean isTriggered() {
        // only if all conditions are met, then it's triggered.
        for (int i=0;i<children.size();i++) {
            GameEvent ge=(GameEvent) children.elementAt(i);
            // Stops at the first child that is not triggered.
            if (!ge.isTriggered()) return false;           
        }
        return true;
    }
}
