/*
 * Shows a text for a number of ticks, either by adding it once to a message list or by drawing it
 * itself. execute counts duration down and stays executing until it reaches zero. paint draws only
 * when no message list is set. init must run before paint, because it builds the font from
 * font_size.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class ShowTextAction extends GameAction
{

public int x, y;
public double realx, realy;
public boolean use_real_coords = false;
public String text;
public int font_size = 30;
public AbstractObject message_list;
public boolean auto_reset = false;


Font font;
boolean firstTime = true;

boolean isPaintable()
{
	return true;
}


public void init()
{
	super.init();
	font  = new Font("SansSerif", Font.BOLD, font_size);
}

public String toXML()
{
		// & is replaced first, so the entities added after it are not escaped a second time.
		String xmlText = text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
		// The message-list form leaves out the real-coordinate attributes, which paint ignores in
		// that case.
		if (message_list != null)
      return
        "<ShowTextAction " +
        " id=\"" + id + "\" " +
        " x=\"" + x + "\" " +
        " y=\"" + y + "\" " +
        " text=\"" + xmlText + "\" " +
	" duration=\"" + initial_duration + "\" " +
        " font_size=\"" + font_size + "\" " +
        " auto_reset=\"" + auto_reset + "\" " +
        " message_list=\"" + message_list.id + "\" " +
        " />\n";
		else
		return
		  "<ShowTextAction " +
		  " id=\"" + id + "\" " +
		  " x=\"" + x + "\" " +
		  " y=\"" + y + "\" " +
		  " text=\"" + xmlText + "\" " +
	  " duration=\"" + initial_duration + "\" " +
		  " auto_reset=\"" + auto_reset + "\" " +
		  " font_size=\"" + font_size + "\" " +
		  " use_real_coords=\"" + use_real_coords + "\" " +
		  " realx=\"" + realx + "\" " +
		  " realy=\"" + realy + "\" " +
		  " />\n";
}

public void execute(Simulator simulator)
{
	// Adds the text to the list once per run; reset or auto_reset allows it again.
	if (firstTime)
	{
	
				if (message_list != null)
					((MessageList) message_list).addMessage(text);
		firstTime = false;
	}
 
	// With duration 3, calls one to three stay executing and the fourth call ends the action.
	if (duration > 0)
	{
		executing = true;
		duration--;
	}
	else
	{
		executing = false;
	}
 
 	if (auto_reset)
 	{
 		firstTime = true;
 	}
}


public void reset()
{
	firstTime = true;
}

public void paint(Graphics g)
{
		if (message_list == null)
		{
		g.setFont(font);
		// A black copy 3 pixels down and right, with green drawn on top, gives a drop shadow.
		g.setColor(Color.black);
		if (use_real_coords)
		{
			// World to screen: zoom 2, realx 100 and xoffset 50 give 150, plus 3 for the shadow.
			g.drawString(text, (int) (Simulator.currentZoomX * realx - Simulator.xoffset + 3), (int) (Simulator.currentZoomY * realy - Simulator.yoffset + 3));
		}
		else
			g.drawString(text, x+3, y+3);
		g.setColor(Color.green);
		if (use_real_coords)
		{
			g.drawString(text, (int) (Simulator.currentZoomX * realx - Simulator.xoffset), (int) (Simulator.currentZoomY* realy - Simulator.yoffset));
		}
		else
			g.drawString(text, x, y);
	}
}

}
