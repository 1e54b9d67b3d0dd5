/*
 * Holds one key code and turns it back into its KeyEvent constant name by reflection.
 */
import java.lang.reflect.Field;

/* Specifies the keycode of one key */
public class KeySpecification {
	public KeySpecification() {
	}
	public KeySpecification(int key) {
		this.key = key;
	}
	public int key;
	/**
	 * Scans the public int fields whose names start with VK_ and returns the first whose value
	 * equals key. If nothing matches, or reflection throws, it returns "VK_A".
	 */
	public String getKeyCodeName() {
		try { 
			Class keyEventClass = Class.forName("java.awt.event.KeyEvent");
            Field[] keyFields = keyEventClass.getFields();
            for (int i = 0;i < keyFields.length;i++) {
            	Field f = keyFields[i];
            	Class type = f.getType();
            	String name = type.getName();
            	if (name.equals("int") && f.getName().startsWith("VK_")) {
            		int tempCode = f.getInt(null);
            		// When several constants share one code, the one that comes first in getFields
            		// order wins, and that order is not specified.
            		if (tempCode == key) return f.getName();
            	} 
            }		
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
        return "VK_A";
		
	}
}
