/*
 * Draws a gray polygon menu entry with its caption centred and drop-shadowed, and writes the
 * caption, level and editable flag as XML. The constructor sets the font and green text colour,
 * and init builds the polygon.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

class MenuElement extends SolidPolygon {
     public String caption;
     public String level; 
     
     public boolean editable = false;
     
     Font font;
     Color textColor;
     public MenuElement() {
         font = new Font("SansSerif",Font.BOLD,27);
         textColor = new Color(0,150,0);
     }
     
     
     public void paint(Graphics g,double zoomx,double zoomy,double xoffset,double yoffset) {
        super.paint(g,zoomx,zoomy,xoffset,yoffset);
        g.setFont(font);
        FontMetrics fm = g.getFontMetrics();
        int width=fm.stringWidth(caption);
        int height = fm.getHeight();
        g.setColor(Color.darkGray);
        // Draws the dark gray shadow 3 px right and down. x centres on the midpoint of xpos[0] and
        // xpos[1]: xpos 100 and 300, zoom 1 and width 80 give 160. The added height/3 lowers the
        // baseline toward the vertical middle.
        g.drawString(caption,(int)(zoomx*(xpos[0]+xpos[1])/2-width/2.0-xoffset)+3,(int)(zoomy*(ypos[0]+ypos[3])/2+height/3.0-yoffset)+3);
        g.setColor(textColor);
        g.drawString(caption,(int)(zoomx*(xpos[0]+xpos[1])/2-width/2.0-xoffset),(int)(zoomy*(ypos[0]+ypos[3])/2+height/3.0-yoffset));
     }
    
     public String toXML() {
         return "<MenuElement caption=\""+caption+"\" level=\""+level+"\" editable=\""+editable+"\" />\n";
     }

     public void init() {
         super.init(4,Color.gray);
     }
}
