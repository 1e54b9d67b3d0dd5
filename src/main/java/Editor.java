/*
 * Loads a two-button shape palette from the applet's code base and paints it only while the static
 * active flag is on. activate and deactivate flip that flag for every Editor instance at once.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.net.URL;

public class Editor
{
	static boolean active = false;
	Palette solidPalette = new Palette(20,20);
	Applet applet;
	int buttonWidth = 20;
	int buttonHeight = 20;
	
	public Editor(Applet applet)
	{
		this.applet = applet;
		URL base = applet.getCodeBase();

		// Buttons sit at x 5 and 30, leaving a 5-pixel gap after the first 20-pixel button.
		solidPalette.addButton(new SpriteButton(5,5,buttonWidth, buttonHeight, applet.getImage(base, "triangle.gif"),applet));
		solidPalette.addButton(new SpriteButton(30,5,buttonWidth, buttonHeight, applet.getImage(base, "rectangle.gif"),applet));
	}
	
	public void paint(Graphics g)
	{
		if(active)
		{
			solidPalette.paint(g);
		}
	}

	static public void activate()
	{
		System.out.println("activated");
		active = true;
	}
	
	static public void deactivate()
	{
		System.out.println("deactivated");
		active = false;
	}
	
	static public boolean activated()
	{
		return active;
	}
}
