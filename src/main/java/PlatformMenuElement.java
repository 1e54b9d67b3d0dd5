/**
 * Holds one menu entry: its caption, its target level, and the editable and playback flags passed
 * to setLevel. It also holds the screen box that PlatformMenu.paint refreshes for click tests;
 * toXML writes only the first four.
 */
class PlatformMenuElement implements Initable {
	public int x1;
	public int x2;
	public int y1;
	public int y2;
	public int height;
	public int width;
	public PlatformMenuElement() {
	}

	public void init() {
	}

	public String caption;
	public String level;
	public String toXML() {
		String temp = "<PlatformMenuElement " + "caption=\"" + caption + "\" " + "level=\"" + level + "\" " + "playback=\"" + playback + "\" " + "editable=\"" + editable + "\" " + "/>\n";
		return temp;
	}
	public boolean editable = false;
	public boolean playback = false;
}
