import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * Draws text in a bold sans-serif font of the given size, in white, at the parent-relative
 * position.
 */
public class GUILabel extends GUIComponent {
	String text;
	Font font;
	
	public GUILabel( int relx, int rely, int relId, String text, int fontSize ) {
		font = new Font( "SansSerif", Font.BOLD, fontSize );
		this.relx = relx;
		this.rely = rely;
		this.relId = relId;
		this.text = text;
	}
	
	public void paint( Graphics g, double zoomx, double zoomy, double xoffset, double yoffset, double x, double y ) {
		if (!visible) return;
		g.setFont( font );
	    g.setColor( Color.white );
		// drawString places the baseline at this y, so the text sits above rely.
		g.drawString( text, 
						(int)(zoomx*x+relx-xoffset),
	 					(int)(zoomy*y+rely-yoffset) );
	}
}
