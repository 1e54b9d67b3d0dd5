import java.util.Vector;

// replaces the reference to a spring object
public class CreateSpringObjectAction extends GameAction
{
	public String var;
	public double x = 0;
	public double y = 0;
	public String filename;
	
	ComposedSpringObject object;
	
	public String toXML()
	{
		return "<CreateSpringObjectAction  id=\""+id+"\" "+
		" var=\""+var+"\" "+
		" x=\""+x+"\" "+
		" y=\""+y+"\" "+
		" filename=\""+filename+"\" "+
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
			// create and add an object of the specified type and save with the specified ID
			object = new ComposedSpringObject();
			object.filename = filename;
			object.x = x;
			object.y = y;
			object.init();

			// add to lists
			Simulator.addPhysicalObject(object);
			// Mouse listeners are attached only in editable levels, while key input is always
			// wired up.
			if (Simulator.currentLevel.editable)
			{
				Simulator.parent.addMouseListener(object);
				Simulator.parent.addMouseMotionListener(object);
			}
			Simulator.parent.addKeyListener(object);
			hasExecuted = true;
			
			// scan for the variable we want to replace
			Vector ao  = Simulator.currentLevel.abstractObjects;
			for(int i = 0; i < ao.size(); i++)
			{
				Object o = ao.elementAt(i);
				if (o instanceof SpringObjectReferenceVariable)
				{
					SpringObjectReferenceVariable sorv = (SpringObjectReferenceVariable)o;
					// All matching variables are updated, not just the first one, and a null
					// sorv.id throws.
					if(sorv.id.equals(var))
					{
						// does it matter that other objects have references to sorv?
						sorv.object = object;
					}
				}
			}
		}
	}	
}
