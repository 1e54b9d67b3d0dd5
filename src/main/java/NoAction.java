/* Model the action to do nothing
*
*/
public class NoAction extends ControllerAction {
    
    public String toXML() {
        // parallel is inherited and written out as-is.
        return "<no_action parallel=\"" + parallel + "\" />\n";
    }

    public String toString()
    {
        return "noaction";
    }
}
