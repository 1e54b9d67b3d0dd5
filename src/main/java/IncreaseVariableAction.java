
/**
 * Adds inc_value, parsed as an integer on each execute, to var when var is an IntegerVariable; any
 * other variable type stays unchanged.
 */
public class IncreaseVariableAction extends GameAction {
    public AbstractObject var;
    public String inc_value;
    
    public String toXML() {
        return "<IncreaseVariableAction  id=\""+id+"\" "+
            " var=\""+var.id+"\" "+
            " inc_value=\""+inc_value+"\" "+
            " />\n";
    }
    
    
	public void execute(Simulator s) {
		if (var instanceof IntegerVariable) {
            ((IntegerVariable) var).value += Integer.parseInt(inc_value);
        }
	}
}
