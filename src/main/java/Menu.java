/*
 * Draws and runs a menu panel whose children are MenuElement rows. init stacks the rows as
 * equal-height bands with gaps between a top title band and a bottom border. paint fills the
 * panel, adds a darker bottom face and a lighter right face, draws the children through the
 * superclass, then the shadowed title. mousePressed maps a click back to world coordinates and
 * asks the current Simulator to load the level of each row hit.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class Menu extends ComposedSolidObject{
public String title;
public double borderLeftRight = 50; 
public double borderTop = 150;
public double borderBottom = 30;
public double betweenRatio = 0.2; // gap between elements relative to element height
/**
 * Depth in world units of the bottom and right faces drawn beside the panel.
 */
public double downSize = 20;
public double rightSize = 20;
Font font = new Font("SansSerif",Font.BOLD, 30);
Color textColor = new Color(0,200,0);
Color color = new Color(100,100,100);
Color downColor = new Color(80,80,80);
Color rightColor = new Color(130,130,130);
@Override
public String toXML() {
	String temp = "<Menu  id = \""+id+"\" x = \""+x+"\" "+" y = \""+y+"\" "+" height = \""+height+"\" "+" width = \""+
	width+"\" "+" title = \""+title+"\" "+		">\n";
	// Casts every child to MenuElement, so a menu may hold only such children.
	for (int i = 0; i < children.size(); i++) {
		MenuElement seg = (MenuElement)children.elementAt(i);
		temp = temp+seg.toXML();
	}
	temp = temp +"</Menu>\n";
	return temp;
}
/**
 * Scratch corner arrays reused by all three polygons in paint.
 */
int[] xpoints = new int[4];
int[] ypoints = new int[4];
@Override
public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
	xpoints[0] = (int)(zoomx*x-xoffset);
	xpoints[1] = (int)(zoomx*(x+width)-xoffset);
	xpoints[2] = xpoints[1];
	xpoints[3] = xpoints[0];
	ypoints[0] = (int)(zoomy*y-yoffset);
	ypoints[1] = ypoints[0];
	ypoints[2] = (int)(zoomy*(y+height)-yoffset);
	ypoints[3] = ypoints[2];
	
	g.setColor(color);
	g.fillPolygon(xpoints,ypoints,xpoints.length);
	xpoints[0] = (int)(zoomx*x-xoffset);
	xpoints[1] = (int)(zoomx*(x+width)-xoffset);
	xpoints[2] = (int)(zoomx*(x+width+rightSize)-xoffset);
	xpoints[3] = (int)(zoomx*(x+downSize)-xoffset);
	ypoints[0] = (int)(zoomy*(y+height)-yoffset);
	ypoints[1] = ypoints[0];
	ypoints[2] = (int)(zoomy*(y+height+downSize)-yoffset);
	ypoints[3] = ypoints[2];
	g.setColor(downColor);
	g.fillPolygon(xpoints,ypoints,xpoints.length);
	xpoints[0] = (int)(zoomx*(x+width)-xoffset);
	xpoints[1] = xpoints[0];
	xpoints[2] = (int)(zoomx*(x+width+rightSize)-xoffset);
	xpoints[3] = xpoints[2];
	ypoints[0] = (int)(zoomy*y-yoffset);
	ypoints[1] = (int)(zoomy*(y+height)-yoffset);
	ypoints[2] = (int)(zoomy*(y+height+rightSize)-yoffset);
	ypoints[3] = (int)(zoomy*(y+rightSize)-yoffset);
	g.setColor(rightColor);
	g.fillPolygon(xpoints,ypoints,xpoints.length);
	
	
	// Children are drawn after the faces so they sit on top, and the title after them.
	super.paint(g,zoomx,zoomy,xoffset,yoffset);
	
	g.setFont(font);
	FontMetrics fm = g.getFontMetrics();
	int textWidth = fm.stringWidth(title);
	int textHeight = fm.getHeight();
	g.setColor(Color.darkGray);
	// Shadow copy 3 pixels down and right, centred on the panel's width and the middle of the top
	// border; adding textHeight/3 lowers the baseline so the text sits near that middle.
	g.drawString(title,(int)((2*x+width)/2*zoomx-textWidth/2.0-xoffset)+3,(int)((2*y+borderTop)/2*zoomy+textHeight/3.0-yoffset)+3);
	g.setColor(textColor);
	g.drawString(title,(int)((2*x+width)/2*zoomx-textWidth/2.0-xoffset),(int)((2*y+borderTop)/2*zoomy+textHeight/3.0-yoffset));
}
@Override
public void mousePressed(MouseEvent e) {
	int mouseX = e.getX();
	int mouseY = e.getY();
	// Inverts paint's zoom*x - xoffset mapping; the loop does not stop at a hit, so every row
	// containing the point triggers setLevel.
	double realx = (mouseX+Simulator.xoffset)/Simulator.currentZoomX;
	double realy = (mouseY+Simulator.yoffset)/Simulator.currentZoomY;
	for (int i = 0; i < children.size(); i++) {
		MenuElement me = (MenuElement)children.elementAt(i);
		if (me.within(realx,realy)) {
			Simulator.currentSimulator.setLevel(me.level,null,me.editable,false);
			
		}
	}
}
@Override
public void init(){
	super.init();
	double startx = x+borderLeftRight;
	double starty = y+borderTop;
	double meWidth = width-2*borderLeftRight;
	double totalMesHeight = height-(borderTop+borderBottom);
	int nrMenuElements = children.size();
	if (nrMenuElements == 0)
		return;
	// Solves n*h + (n-1)*betweenRatio*h = totalMesHeight: height 500 with borders 150 and 30
	// leaves 320, and 3 rows with ratio 0.2 give h = 320/3.4 ≈ 94.1 and gaps ≈ 18.8.
	double menuElementHeight = totalMesHeight/((1+betweenRatio)*nrMenuElements-betweenRatio);
	for (int i = 0; i < children.size();i++) {
		MenuElement me = (MenuElement)children.elementAt(i);
		// Corners run top-left, top-right, bottom-right, bottom-left; each row starts
		// (1+betweenRatio)*h below the previous one, and calculateNormals runs once its corners
		// are set.
		me.xpos[0] = startx;
		me.xpos[1] = startx+meWidth;
		me.xpos[2] = me.xpos[1];
		me.xpos[3] = me.xpos[0];
		me.ypos[0] = starty+(1+betweenRatio)*menuElementHeight*i;
		me.ypos[1] = me.ypos[0];
		me.ypos[2] = starty+menuElementHeight+(1+betweenRatio)*menuElementHeight*i;
		me.ypos[3] = me.ypos[2];
		me.calculateNormals();
	}
}
}
