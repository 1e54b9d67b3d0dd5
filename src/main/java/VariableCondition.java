/**
 * Compares a boolean or integer variable with the text in equals. init must run first to cast var
 * and parse equals: "true" gives true, any other text false, and integers go through parseInt.
 * isMet returns false for any other variable type.
 */
public class VariableCondition extends Condition {
	public AbstractObject var; // target variable
	public String equals; // what to compare it to
	
	BooleanVariable boolVar;
	IntegerVariable intVar;
	boolean boolVal=false;
	int intValEquals;
	
	public String toXML(){
		return "<VariableCondition  var=\""+var.id+"\" "+" equals=\""+equals+"\" "+" />\n";
		
	}

	public boolean isMet() {
		if(var instanceof BooleanVariable){
			if(boolVar.value==boolVal){
				return true;
			}
		}else if(var instanceof IntegerVariable){
			if(intVar.value==intValEquals){
				return true;
			}
		}
		
		return false;
	}

	public void init(){
		if(var instanceof BooleanVariable){
			boolVar=(BooleanVariable) var;
			boolVal=(equals.equals("true"));
		}else if(var instanceof IntegerVariable){
			intVar=(IntegerVariable) var;
			intValEquals=Integer.parseInt(equals);
		}
	}
}
