/* Parameter holding a double value */
public class DoubleParameter extends Parameter {
    public double value;
    public String toXML() {
        // The value is written in Java's double format, such as 0.5, 1.0E-4 or NaN.
        return "<DoubleParameter  id=\""+id+"\" "+
            " value=\""+value+"\" "+
            " />\n";
    }
}
