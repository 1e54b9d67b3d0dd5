
/**
 * Starts the referenced wave, which must be a PressureWave, once. With auto_reset, the flag is
 * cleared at once, so every execute call starts it again. The action finishes after each call.
 */
public class SetOffPressureWaveAction extends GameAction
{
public AbstractObject wave;
public boolean auto_reset = false;

boolean hasExecuted;

public SetOffPressureWaveAction()
{
	hasExecuted = false;
}


public String toXML()
{
		return
		  "<SetOffPressureWaveAction " +
		  " id=\"" + id + "\" " +
		  " wave=\"" + wave.id + "\" " +
		  " auto_reset=\"" + auto_reset + "\" " +
		  " />\n";
}


public void execute(Simulator simulator)
{
	if (!hasExecuted)
	{
		((PressureWave) wave).start();
		hasExecuted = true;
	}
     if (auto_reset)
       hasExecuted = false;
	executing = false;
}


}
