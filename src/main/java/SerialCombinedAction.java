/*
 * Runs its child actions one after another, executing the current child once per call. It moves on
 * once that child reports it is no longer executing. paint shows only the current child, and toXML
 * nests the XML of every child.
 */
import java.awt.Graphics;
import java.util.Vector;

public class SerialCombinedAction extends GameAction
{

public Vector children;
public boolean auto_reset = false;

int actionNr;

public String toXML()
{
	String temp = "";
	temp += "<SerialCombinedAction" + " id=\"" + id + "\"" + " >\n";
	for (int i = 0; i < children.size(); i++)
		temp += ((GameAction) children.elementAt(i)).toXML();
	temp += "</SerialCombinedAction>\n";
	return temp;
}


public SerialCombinedAction()
{
	actionNr = 0;
}

public void execute(Simulator simulator)
{

	executing = true;

	// Past the last child the sequence ends; with auto_reset, the next call starts again from the
	// first child.
	if (actionNr >= children.size())
	{
		executing = false;
		if (auto_reset)
			actionNr = 0;
		return;
	}

	GameAction action = (GameAction) children.elementAt(actionNr);

	action.execute(simulator);

	// An unfinished child is executed again on the following calls.
	if (action.isExecuting() == false)
	{
		actionNr++;
	}

}


public void init()
{
	for (int i = 0; i < children.size(); i++)
	{
		GameAction child = (GameAction) children.elementAt(i);
		child.init();
	}
}

public boolean isPaintable()
{
	return true;
}

public void paint(Graphics g)
{
	if (actionNr < children.size())
	{
		GameAction action = (GameAction) children.elementAt(actionNr);
		action.paint(g);
	}
}

/**
 * Only rewinds the index; the children keep their own state.
 */
public void reset()
{
	actionNr = 0;
}

}
