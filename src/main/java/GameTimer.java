/*
 * On-screen counter that runs only while state is 1. Each tick moves currentT by one, down or up
 * per count_down, and switches to state 2 when it reaches stop_time. init must run before paint
 * because it builds the font and loads start_time; reset reloads start_time and pauses.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * A timer that counts up or down each tick and can be shown on screen.
 */

public class GameTimer extends AbstractObject {
 	public int start_time = 100;
 	public int stop_time = 0;
 	public boolean count_down = true;
 	public String text = "Timer: ";
 	
 	public int x;
 	public int y;
 	
 	public boolean visible = true; // should text of timer be shown or not
 	
	public int font_size = 20;
 	Font font;
 	
 	// states of this timer
 	public int state = 0; // 0 = paused, 1 = running, 2 = stopped 	 	
 	
 	/**
 	 * Current count; overwritten with start_time by init and reset.
 	 */
 	public int currentT = 100;
 	
 	
 	public String toXML() {
		return "<GameTimer " +
				" id=\"" + id + "\" " +
				" start_time=\"" + start_time + "\" " +
				" stop_time=\"" + stop_time + "\" " +
 				" count_down=\"" + count_down + "\" " +
 				" text=\"" + text + "\" "  +
				" x=\"" + x + "\" " +
				" y=\"" + y + "\" " +
				" visible=\"" + visible + "\" " +
				" font_size=\"" + font_size + "\" " +
				" />\n";
 	}
 	
 	
 	public void start() {
 		state = 1;
 	}

 	
 	/**
 	 * Pauses (state 0) rather than finishing, so start resumes from the current count.
 	 */
 	public void stop() {
 		state = 0;
 	}
 	
 	
 	public void reset() {
 		currentT = start_time;
 		state = 0;
 	}
 	
 	
 	public void tick( int currentTime ) {
 		if (state==1) {
 			if (count_down) currentT--;
 			else currentT++;
 			// Only exact equality ends the run, so stop_time must lie ahead of currentT in the
 			// counting direction or the count keeps going.
 			if (currentT == stop_time) state = 2;
 		}
 	}
 	
 	public void paint( Graphics g,  double zoomx,  double zoomy, double xoffset, double yoffset ) {
 		if (visible) {
 			g.setFont( font );
 			g.setColor( Color.black );
 			// A black copy 3 pixels down-right under the green text gives it a drop shadow.
 			g.drawString( "" + text + " " + currentT, x+3, y+3 );
		    g.setColor( Color.green );
		    g.drawString( "" + text + " " + currentT, x, y );
		}	
 	}
 	
 	
	public void init() {
		currentT = start_time;
		// The font is fixed at init, so a later change to font_size shows only after init runs
		// again.
		font = new Font( "SansSerif", Font.BOLD, font_size );
	}
}
