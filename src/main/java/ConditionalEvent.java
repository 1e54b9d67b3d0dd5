/*
 * Fires whenever its condition is met. init picks that condition out of children and must run
 * before isTriggered or toXML, since both dereference it.
 */
import java.util.Vector;

public class ConditionalEvent extends GameEvent
{
	public Vector children;
	Condition theCondition;
	public void init()
	{
		for(int i = 0; i < children.size(); i++)
			{
				Object o = children.elementAt(i);
				if(o instanceof Condition)
				{
					theCondition = (Condition)children.elementAt(i);
					theCondition.init();
				}
			}
	}
	
	public String toXML()
	{
		String temp = "<ConditionalEvent id=\""+id+"\" >\n";
		temp = temp + theCondition.toXML(); 
		temp = temp + "</ConditionalEvent>\n";
		return temp;
	}
	
	boolean isTriggered()
	{
		return theCondition.isMet();
	}

}
