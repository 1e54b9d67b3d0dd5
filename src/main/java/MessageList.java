/*
 * Keeps a bounded list of the most recent text messages and draws them at fixed screen coordinates
 * only when for_player matches the simulator's current player. init must run after font_size is
 * set, because it builds the font that paint uses.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

public class MessageList extends AbstractObject {
    
    public int max_messages = 3;
    public int font_size = 30;
    public int x,y;
    public int for_player = 0;
    
    Vector messages = new Vector();
    
    Font font;
    
    public void init() {
        font = new Font("SansSerif",Font.BOLD,font_size);
    }
    
    public String toXML() {
        return "<MessageList  "+
        "id=\""+id+"\" "+
        " max_messages=\""+max_messages+"\" "+
        " x=\""+x+"\" "+
        " y=\""+y+"\" "+
        " for_player=\""+for_player+"\" "+        
        " font_size=\""+font_size+"\" "+
        " />\n";
    }

    public void addMessage(String message) {
        
        // When the list is full, the oldest message is dropped before the new one is appended:
        // with max 3 holding a, b, c, adding d leaves b, c, d.
        if (messages.size()==max_messages) {
            messages.removeElementAt(0);
            messages.addElement(message);
        } else {
            messages.addElement(message);
        }
        
    }
    
    public void paint(Graphics g,double zoomx, double zoomy, double xoffset, double yoffset) {
        // Lines are font_size pixels apart, with zoom and offsets ignored; each line draws a black
        // shadow 3 px down-right, then green text on top.
        if (for_player == Simulator.currentPlayer) {
            g.setFont(font);                
            for (int i = 0; i < messages.size(); i++) {                
                g.setColor(Color.black);
                g.drawString((String)messages.elementAt(i),x+3,y+i*font_size+3);
                g.setColor(Color.green);
                g.drawString((String)messages.elementAt(i),x,y+i*font_size);
            }
        }
    }
    
}
