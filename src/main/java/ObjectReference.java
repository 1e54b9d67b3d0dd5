/**
 * Serializes a reference to another game object as XML, giving both ids.
 */
public class ObjectReference extends AbstractObject {
    public GameObject object;

    public String toXML() {
        return "<ObjectReference  id=\"" + id + "\" " +
               " object=\"" + object.id + "\" " +
               " />\n";
    }
}
