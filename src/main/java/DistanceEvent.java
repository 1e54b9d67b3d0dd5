/**
 * Triggers while the distance between two objects lies strictly between greater_than and
 * less_than. For example, objects 3 and 4 units apart on each axis are 5 apart, so bounds 0 and 10
 * trigger, and either bound equal to 5 does not.
 */
public class DistanceEvent extends GameEvent
{
	public PhysicalObject object_1;
	public PhysicalObject object_2;
	public double greater_than = 0;
	public double less_than = 1000000000000.0;
	
	public String toXML()
	{
		return "<DistanceEvent  id=\""+id+"\" "+
		" object_1=\""+object_1.id+"\" "+
		" object_2=\""+object_2.id+"\" "+
		" greater_than=\""+greater_than+"\" "+
		" less_than=\""+less_than+"\" "+
		" />\n";
	}
	
	boolean isTriggered()
	{
		double diffx = object_1.getX() - object_2.getX();
		double diffy = object_1.getY() - object_2.getY();
		double distance = Math.sqrt(diffx*diffx+diffy*diffy);
		if(distance < less_than && distance>greater_than)
			return true;
		else return false;
	}

}
