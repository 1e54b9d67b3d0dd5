/*
 * Holds an integer that is drawn as a text label at screen position x, y, and only for the player
 * it belongs to. init records the starting value and builds the bold sans-serif font. paint uses
 * that font, so init must run before paint.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class IntegerVariable extends AbstractObject {
    public int value;
    /**
     * toXML writes this field rather than value, so saved XML keeps the value from init time, not
     * the current one.
     */
    int origValue;
    public String text = "Value: ";
    public int x;
    public int y;
    public boolean visible = true;
    public int font_size = 20;
    public int for_player = 0;
    
    Font font;

    public String toXML() {
        return "<IntegerVariable  id=\""+id+"\" "+
            " value=\""+origValue+"\" "+
            " text=\""+text+"\" "+
            " x=\""+x+"\" "+
            " y=\""+y+"\" "+
            " for_player=\""+for_player+"\" "+
            " font_size=\""+font_size+"\" "+
            " />\n";
    }

	public IntegerVariable() {
	}
	public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
        if (for_player == Simulator.currentPlayer && visible) {
            g.setFont(font);
            g.setColor(Color.black);
            // Draws a black copy 3 pixels down and right, then the green text on top, which gives
            // the label a shadow.
            g.drawString(text+" "+value,x+3,y+3);
            g.setColor(Color.green);
            g.drawString(text+" "+value,x,y);
        }
    }
	public void init() {
        origValue = value;
        
        // now create font
        font = new Font("SansSerif", Font.BOLD, font_size);
    }    	
}
