/* Parameter holding an int value */
public class IntegerParameter extends Parameter {
    public int value;
    public String toXML() {
        // Writes one self-closing element holding the id and the value, such as value="3".
        return "<IntegerParameter  id=\""+id+"\" "+
            " value=\""+value+"\" "+
            " />\n";
    }
}
