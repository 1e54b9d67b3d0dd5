/*
 * Sets a named public field on a target by reflection, parsing the string value for the field's
 * type. execute picks the target in order: object, then action, then event. It does nothing when
 * all three are null. toXML writes only the targets that are set.
 */
import java.lang.reflect.Field;

/**
 * This action will set the member variable 'var_name' to 'value' in the
 * PhysicalObject 'object'
 */
public class SetMemberVariableAction extends GameAction
{

public PhysicalObject object;
public GameEvent event;
public GameAction action;

public String var_name;
public String value;

public String toXML()
{
		return
		  "<SetMemberVariableAction " +
		  " id=\"" + id + "\" " +
		  (object != null ? " object=\"" + object.id + "\" " : "") +
		  (event != null ? " event=\"" + event.id + "\" " : "") +
		  (action != null ? " action=\"" + action.id + "\" " : "") +
		  " var_name=\"" + var_name + "\" " +
		  " value=\"" + value + "\" " +
		  " />\n";
}

	void setVarValue(Object o)
	{
		try
		{
         Class theClass = o.getClass( );
         System.out.println("hej !!!! ----- " + theClass.getName( ));
         // getField finds only public fields, inherited ones included; a missing name throws and
         // is printed below.
         Field field = theClass.getField(var_name);
         Class type = field.getType();
			if (type.isPrimitive())
			{
				String name = type.getName();
				// Only double, int, long and boolean primitives are set, and boolean is true only
				// for the exact text "true"; other primitive types are left unchanged without a
				// message.
				if (name.equals("double"))
					field.setDouble(o,  (Double.valueOf(value)).doubleValue());
				else if (name.equals("int"))
					field.setInt(o, Integer.parseInt(value));
				else if (name.equals("long"))
					field.setLong(o, Long.parseLong(value));
				else if (name.equals("boolean"))
					field.setBoolean(o, value.equals("true"));
			}
			else
			{
				String name = type.getName();
				if (name.equals("java.lang.String"))
					field.set(o,value);
				else
					System.out.println("setmembervariableaction does not support " + name + " yet");
			}

		}
		catch(Exception e)
		{
			// Missing fields and unparsable numbers end here, leaving the field unchanged.
			e.printStackTrace();
		}
	}

	public void execute(Simulator simulator)
	{
		if (object != null)
			setVarValue(object);
		else if (action != null)
			setVarValue(action);
		else if (event != null)
			setVarValue(event);

	}


}
