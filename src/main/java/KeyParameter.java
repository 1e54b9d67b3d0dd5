/*
 * The key defaults to Enter. toXML writes it as its KeyEvent constant name, such as VK_ENTER, not
 * as a number.
 */
import java.awt.event.KeyEvent;

/* Parameter holding a key specification */
public class KeyParameter extends Parameter {
    public KeySpecification value = new KeySpecification(KeyEvent.VK_ENTER);
    public String toXML() {
        return "<KeyParameter  id=\""+id+"\" "+
            " value=\""+value.getKeyCodeName()+"\" "+
            " />\n";
    }
}
