import java.awt.Graphics;

public class EventActionPair
{
	// This is a pair consisting of a triggering event
	// and the action it executes.
	
	GameEvent event;
	GameAction action;
	
	// This indicates whether a pair is actually inherited!
	// it is used to determine whether it holds editable
	// objects.
	public boolean inherited;
	
	public EventActionPair(GameEvent event, GameAction action)
	{
		this.event = event;
		this.action = action;
	}
	
	public String toXML()
	{
		return "<event_action_pair "+
		"event=\""+event.id+"\" "+
		"action=\""+action.id+"\""+
		" />\n";
	}
	
	public void paint(Graphics g)
	{
		if(action.isPaintable() && action.isExecuting())
		{
			action.paint(g);
		}
	}
	
	/**
	 * The action runs while the event is triggered or while it is still executing. Continuous
	 * actions are stopped in every tick in which the event is not triggered.
	 */
	public void checkAndExecute(Simulator simulator)
	{
		// keep executing while triggered or still running; continuous actions stop once the event ends
		boolean eventTrig = event.isTriggered();
		if(eventTrig || action.isExecuting())
			action.execute(simulator);
		if(!eventTrig && action.isContinouos())
			action.stop();
	}
}
