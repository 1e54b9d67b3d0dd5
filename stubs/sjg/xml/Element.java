// Stand-in for the outside sjg.xml library: an element over a JDK DOM element, whose children
// are its child elements only (text, whitespace and comments are left out).
package sjg.xml;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Element {
	private final org.w3c.dom.Element dom;
	private final Vector children = new Vector();

	Element(org.w3c.dom.Element dom) {
		this.dom = dom;
		NodeList nodes = dom.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				children.addElement(new Element((org.w3c.dom.Element) nodes.item(i)));
			}
		}
	}

	public String getName() {
		return dom.getTagName();
	}

	public String getAttributeValue(String name, String defaultValue) {
		return dom.hasAttribute(name) ? dom.getAttribute(name) : defaultValue;
	}

	public Enumeration getAttributes() {
		Vector attributes = new Vector();
		NamedNodeMap map = dom.getAttributes();
		for (int i = 0; i < map.getLength(); i++) {
			attributes.addElement(new Attribute(map.item(i).getNodeName(), map.item(i).getNodeValue()));
		}
		return attributes.elements();
	}

	public int getChildrenCount() {
		return children.size();
	}

	public Element getChildAtIndex(int i) {
		return (Element) children.elementAt(i);
	}

	public Vector getChildrenNamed(String name) {
		Vector named = new Vector();
		for (int i = 0; i < children.size(); i++) {
			if (getChildAtIndex(i).getName().equals(name)) {
				named.addElement(children.elementAt(i));
			}
		}
		return named;
	}

	public Element getFirstChildNamed(String name) {
		Vector named = getChildrenNamed(name);
		return named.isEmpty() ? null : (Element) named.elementAt(0);
	}

	public Enumeration elements(String name) {
		return getChildrenNamed(name).elements();
	}

}
