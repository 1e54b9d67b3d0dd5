/*
 * Removes a physical object from the simulation once, until reset re-arms it. With var set, it
 * removes the object held by each reference variable whose id matches. Otherwise it removes and
 * destroys the directly given object.
 */
import java.util.Vector;

public class DestroyObjectAction extends GameAction
{
	public String var;
	public PhysicalObject object;
	
	public String toXML()
	{
		return "<DestroyObjectAction  id=\""+id+"\" "+
		(var != null ? " var=\""+var+"\" " : "")+
		(object != null ? " object=\""+object.id+"\" " : "")+
		" />\n";
	}
	
	boolean hasExecuted = false;
	
	public void reset()
	{
		hasExecuted = false;		
	}
	
	public void execute(Simulator simulator)
	{
		if(!hasExecuted)
		{

			// var takes precedence when both are set. With neither set, execute only marks itself
			// done.
			if(var != null)
			{
				// scan for the variable we want to remove
				Vector ao  = Simulator.currentLevel.abstractObjects;
				for(int i = 0; i < ao.size(); i++)
				{
					Object o = ao.elementAt(i);
					if (o instanceof SpringObjectReferenceVariable)
					{
						SpringObjectReferenceVariable sorv = (SpringObjectReferenceVariable)o;
						if(sorv.id.equals(var))
						{
							Simulator.removePhysicalObject(sorv.object);
							// destroy this too?
						}
					}
				}
			}
			else if(object != null)
			{
				Simulator.removePhysicalObject(object);
				object.destroy();
			}
			hasExecuted = true;
		}

	}
	
}
