/**
 * Parameter with an id; it writes empty XML and its init does nothing.
 */
public class Parameter implements Initable{
	public String id;

	public String toXML() {
		return "";
	}

	public void init() {
	}
}
