// Stand-in for the outside sjg.xml library: a parsed document and its root element.
package sjg.xml;

public class Document {
	private final Element root;

	Document(Element root) {
		this.root = root;
	}

	public Element getRoot() {
		return root;
	}
}
