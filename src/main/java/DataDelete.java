/**
 * Holds a text string and returns it unchanged from toString.
 */
public class DataDelete
{
	private String text;

	public String toString()
	{
		return this.text;
	}

	public DataDelete(String text)
	{
		this.text = text;
	}
}
