// Stand-in for the outside sjg.xml library: one name and value of an element.
package sjg.xml;

public class Attribute {
	private final String name;
	private final String value;

	Attribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
