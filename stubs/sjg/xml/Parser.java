// Stand-in for the outside sjg.xml library: parses with the JDK's DOM parser.
package sjg.xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class Parser {
	public static Document parse(InputStream in) throws Exception {
		try (InputStream input = in) {
			return new Document(new Element(DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().parse(input).getDocumentElement()));
		}
	}

	public static Document parse(String definition) throws Exception {
		return parse(new ByteArrayInputStream(definition.getBytes(StandardCharsets.UTF_8)));
	}
}
