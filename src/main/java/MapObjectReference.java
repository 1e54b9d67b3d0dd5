public class MapObjectReference extends ObjectReference {
	public boolean paint_wired = false;	
	public int dot_size = 2;

	@Override
	public String toXML() 
	{
		
		
		// The object field must be set before serializing.
		return("<MapObjectReference  id=\"" + id + "\" "
				+ " object=\"" + object.id + "\" "
				+ " paint_wired=\"" + paint_wired + "\" "
				+ " dot_size=\"" + dot_size + "\" "
				+ " />\n");
	}
}
