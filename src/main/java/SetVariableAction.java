
/**
 * Sets a BooleanVariable to true only when new_value is exactly "true", and to false otherwise;
 * any other variable type is left unchanged.
 */
public class SetVariableAction extends GameAction
{
public AbstractObject variable;
public String new_value;

public String toXML()
{
		return
		  "<SetVariableAction " +
		  " id=\"" + id + "\" " +
		  " variable=\"" + variable.id + "\" " +
          " new_value=\"" + new_value + "\" " +
		  " />\n";
}

public void execute(Simulator simulator)
{
    if (variable instanceof BooleanVariable)
	{
		((BooleanVariable) variable).value = new_value.equals("true");
	}
}


}
