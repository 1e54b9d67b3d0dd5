/* The state of one key at a given time */
class KeyTime implements Initable {
	public int keyCode;
	public int time;
	public boolean down;

	public String toString() {
		return "t="+time+" key="+keyCode+" down="+down;
	}
	
	public String toXML() {
		return "<KeyTime  time=\""+time+"\" "+
		" keyCode=\""+keyCode+"\" "+
		" down=\""+down+"\" "+
		" />\n";
	}
	
	/**
	 * Nothing to prepare; present only to satisfy Initable.
	 */
	public void init() {
	}
	
	/**
	 * Argument order is time, key code, state, not field order.
	 */
	public KeyTime (int t, int kc, boolean d) {
		keyCode = kc;
		time = t;
		down = d;
	}
}
