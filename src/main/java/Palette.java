/*
 * Grey panel that holds sprite buttons, widening its extent as each button is added, then paints
 * its rectangle and each button relative to (x, y).
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

public class Palette {
	Vector buttons = new Vector();
	int x, y;
	int maxx=0, maxy=0;
	int minx=1000, miny=1000;
	int paddingx = 10;
	int paddingy = 10;

	public Palette(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void addButton(SpriteButton button) {
		if(button.x<minx) minx=button.x;
		if(button.y<miny) miny=button.y;
		if(button.x+button.width>maxx) maxx=button.x+button.width;
		if(button.y+button.height>maxy) maxy=button.y+button.height;
		
		buttons.addElement(button);
		
	}
	Color paletteColor = new Color(0.7f,0.7f,0.7f);
	public void paint(Graphics g) {
		g.setColor(paletteColor);
		// The size is max plus min, so the smallest offset acts as margin on both sides: buttons
		// spanning 10..50 give a width of 60.
		g.fillRect(x, y, maxx+minx, maxy+miny);

		Enumeration i = buttons.elements();
		while (i.hasMoreElements()) {
			SpriteButton sb = ((SpriteButton) i.nextElement());
			sb.paint(g,x,y);
		}
	}

}
