/* Parameter holding a boolean value */
public class BooleanParameter extends Parameter {
    public boolean value;
    public String toXML() {
        // Writes one self-closing element whose value attribute is the text true or false.
        return "<BooleanParameter  id=\""+id+"\" "+
            " value=\""+value+"\" "+
            " />\n";
    }
}
