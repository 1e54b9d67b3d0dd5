/**
 * Boolean game variable; init snapshots value so toXML writes the starting value, not later
 * changes.
 */
public class BooleanVariable extends AbstractObject
{

	@Override
	public void init()
	{
		origValue = value;
	}

	public boolean value;

	boolean origValue;

	@Override
	public String toXML()
	{
		return "<BooleanVariable  " + "id=\"" + id + "\" " + " value=\"" + origValue + "\" " + " />\n";
	}
}
