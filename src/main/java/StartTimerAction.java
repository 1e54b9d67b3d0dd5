/**
   Starts a GameTimer

 */
public class StartTimerAction extends GameAction {

/**
 * Must hold a GameTimer, because execute casts it to one.
 */
public AbstractObject timer; // Timers are not PhysicalObjects
public boolean auto_reset = false;

   boolean hasExecuted = false;

public StartTimerAction() {
}
public String toXML() {
	return "<StartTimerAction  id=\"" + id + "\" " +
	    " timer=\"" + timer.id + "\" " +
	    " auto_reset=\"" + auto_reset + "\" " +

	    " />\n";
    }
   /**
    * Starts the timer only the first time, unless auto_reset clears the flag so each call starts
    * it again; executing is cleared either way.
    */
   public  void execute(Simulator simulator) {
       if(!hasExecuted) {
	   ((GameTimer)timer).start();
	   hasExecuted = true;
       }
       if(auto_reset)
	   hasExecuted = false;

       executing = false;
   }

}
