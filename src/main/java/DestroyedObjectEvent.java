/**
 * Triggers while its object reports itself destroyed; object must be set before toXML or
 * isTriggered.
 */
public class DestroyedObjectEvent extends GameEvent
{
	public PhysicalObject object;
	
	public String toXML()
	{
		return "<DestroyedObjectEvent  id=\""+id+"\" "+
		" object=\""+object.id+"\" "+
		" />\n";
	}
	
	boolean isTriggered()
	{
		return object.isDestroyed();
	}

}
