/*
 * Wraps one action and one condition, both picked out of children by init, which must run before
 * execute, toXML or paint. The action runs on each execute while the condition holds. The
 * executing flag clears once the inner action stops executing.
 */
import java.awt.Graphics;
import java.util.Vector;

public class ConditionalAction extends GameAction
{
	public Vector children;
	
	int actionNr = 0;
	GameAction theAction;
	Condition theCondition;
	
	public String toXML()
	{
		String temp = "<ConditionalAction id=\""+id+"\" >\n";  
		temp = temp + theCondition.toXML();
		temp = temp + theAction.toXML(); 
		temp = temp + "</ConditionalAction>\n";
		return temp;
	}
	
	public void execute(Simulator simulator)
	{
		// run the action only while the condition is met
		if(theCondition.isMet())
		{
			executing = true;
			theAction.execute(simulator);
		}
		if(!theAction.isExecuting())
			executing = false;
	}

	public void init()
	{
		for(int i = 0; i < children.size(); i++)
			{
				Object o = children.elementAt(i);
				if(o instanceof GameAction)
				{
					// If children holds several actions or conditions, the last of each kind wins.
					theAction = (GameAction)children.elementAt(i);
					theAction.init();
				}
				else if(o instanceof Condition)
				{
					theCondition = (Condition)children.elementAt(i);
					theCondition.init();
				}
			}
	}

	boolean isPaintable()
	{
		return true;
	}
	
	public void paint(Graphics g)
	{
		theAction.paint(g);
		
	}
}
