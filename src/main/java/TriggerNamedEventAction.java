/**
 * Fires its event, which init casts to NamedEvent, only on the first execute; with auto_reset it
 * fires on every execute. Each execute clears executing, and toXML writes id, event id and
 * auto_reset.
 */
public class TriggerNamedEventAction extends GameAction {

	public GameEvent event;
	public boolean auto_reset=false;	// trigger it everyframe we happen to execute...
	NamedEvent namedEvent;
	boolean hasExecuted=false;
	
	
	public void init(){
		if(event instanceof NamedEvent){
			namedEvent=(NamedEvent) event;
		}else{
			System.out.println("not good "+this);
		}
	}
	
	public String toXML(){
		return "<TriggerNamedEventAction id=\""+id+"\" event=\""+event.id+"\" auto_reset=\""+auto_reset+"\" />\n";
	}

	
	public void execute(Simulator simulator){
		if(!hasExecuted){
			namedEvent.trigger();
			hasExecuted=true;
		}

		if(auto_reset){
			hasExecuted=false;
		}
		executing=false;
	}
}
