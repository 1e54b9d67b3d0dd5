/* Parameter holding a String value */
public class StringParameter extends Parameter {
    public String value;
    public String toXML() {
        // The value is written as it stands, and a null value becomes the text null.
        return "<StringParameter  id=\""+id+"\" "+
            " value=\""+value+"\" "+
            " />\n";
    }
}
