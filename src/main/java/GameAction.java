import java.awt.Graphics;

/**
 * This class is the base class of all classes defining actions,
 * which can be initiated by the player.
 */

public class GameAction extends GameObject {
	public int duration = 0;
	/**
	 * Its meaning depends on the subclass.
	 */
	public double double_var;  		// just an extra variable
	boolean executing = false;  	// is this action executing at this time point?
	public boolean inherited;
	int initial_duration;

	
	public String toXML()
	{
		return ""; 	
	}

	
	boolean isPaintable() { return false; }
	
	
	/**
	 * Base actions are one-shot. Subclasses return true to run over time.
	 */
	boolean isContinouos() { return false; }


	/**
	 * Executes this action.
	 */
	public void execute( Simulator simulator ) {
	}


	public boolean isExecuting() {
		return executing;
	}
	
	
	/**
	 * Resets/stops the action
	 */
	public void stop() { }

	/**
	 * Paints this action; only specific actions have this
	 * visual feedback.
	 */
	public void paint( Graphics g ) {
	}
	
	
	public void init() {
		// Keeps the starting duration so it can be restored later.
		initial_duration = duration;
	}
	
	
	public void reset() {}
	
}
