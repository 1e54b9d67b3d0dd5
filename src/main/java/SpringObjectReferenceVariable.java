/**
 * Holds a reference to a ComposedSpringObject; its XML form writes only the id attribute.
 */
public class SpringObjectReferenceVariable extends AbstractObject {
	
	public ComposedSpringObject object;

	public void init() {
	
	}

	public String toXML() {
		return "<SpringObjectReferenceVariable " +
                    " id=\"" + id + "\" " + 
                    " />\n";

	}

}
