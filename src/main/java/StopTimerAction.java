/**
 * Stops its timer, which must be a GameTimer, the first time it runs; with auto_reset set, it
 * stops the timer on every run. Each run ends by clearing executing.
 */
public class StopTimerAction extends GameAction {

	public AbstractObject timer;
	boolean hasExecuted = false;
	public boolean auto_reset = false;

	@Override
	public String toXML() {

		return "<StopTimerAction  id=\"" + id + "\" " + " timer=\"" + timer.id + "\" " + " auto_reset=\"" + auto_reset + "\" " + " />\n";
	}

	@Override
	public void execute( Simulator simulator ) {

		if ( !hasExecuted ) {
			( ( GameTimer ) timer ).stop();
			hasExecuted = true;
		}

		if ( auto_reset ) {
			hasExecuted = false;
		}
		executing = false;
	}
}
