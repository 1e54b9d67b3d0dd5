/*
 * Builds a level menu from a solid object. init takes the loaded children as menu elements, keeps
 * them in menuElements and replaces children with one wooden platform per element, alternating
 * left and right columns in rows. paint draws the title and the captions and stores each caption's
 * screen rectangle. mousePressed tests those rectangles to switch level, so a click can only hit
 * after at least one paint.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class PlatformMenu extends ComposedSolidObject {
	public double platformWidth = 200;
	public double platformHeight = 30;
	public int titleFontSize = 27;
	public int meFontSize = 20;
	public String title;
	Font font;
	Font meFont;
	FontMetrics fm;
	FontMetrics meFm;
	Vector menuElements;
	Color textColor;
	/**
	 * Nested elements are written from menuElements, not from the platform children.
	 */
	public String toXML() {
		String temp = "<PlatformMenu x=\"" + x + "\" " + "y=\"" + y + "\" " + "r=\"" + r + "\" " + "g=\"" + g + "\" " + "b=\"" + b + "\" " + "platformWidth=\"" + platformWidth + "\" " + "platformHeight=\"" + platformHeight + "\" "
		+ "width=\"" + width + "\" " + "height=\"" + height + "\" "
		+ "title=\"" + title + "\" "
		+ "meFontSize=\"" + meFontSize + "\" "
		+ "titleFontSize=\"" + titleFontSize + "\" "
		+ "id=\"" + id + "\" " + ">\n";
		for (int i = 0; i < children.size(); i++) {
			PlatformMenuElement me = (PlatformMenuElement) menuElements.elementAt(i);
			temp += me.toXML();
		}

		temp += "</PlatformMenu>\n";
		return temp;
	}
	public int r = 0;
	public int g = 200;
	public int b = 0;

	double toRealCoordX(int x) {
		return (x + Simulator.xoffset ) / Simulator.currentZoomX;
	}

	double toRealCoordY(int y) {
		return (y + Simulator.yoffset ) / Simulator.currentZoomY;
	}

	public void calculateAndUpdateCollisionForce(Mass m) {
		super.calculateAndUpdateCollisionForce(m);
	}

	public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
		super.paint(g, zoomx, zoomy, xoffset, yoffset);
		g.setFont(font);
		fm = g.getFontMetrics();

		int textWidth = fm.stringWidth(title);
		int textHeight = fm.getHeight();
		g.setColor(Color.black);
		// A black copy offset 3 pixels right and down is drawn first as a shadow, then the title
		// in textColor on top; the title is centred on the full menu width.
		g.drawString(title ,
				(int) (zoomx * (x + width / 2.0) - textWidth / 2.0 - xoffset) + 3,
				(int) (zoomy * y + textHeight - yoffset) + 3);
		g.setColor(textColor);
		g.drawString(title ,
				(int) (zoomx * (x + width / 2.0) - textWidth / 2.0 - xoffset),
				(int) (zoomy * y + textHeight - yoffset));
		// Two captions share each row, so n elements need (n + 1) / 2 rows; e.g. height 300 with 4
		// elements gives 2 rows, incY 150 and offset (150 - 30) / 2 = 60.
		int nrLevels = (menuElements.size() + 1) / 2;
		double incY = height / nrLevels;
		double offset = (incY - platformHeight) / 2;
		g.setFont(meFont);
		fm = g.getFontMetrics();

		textWidth = fm.stringWidth(title);
		textHeight = fm.getHeight();
		for (int i = 0; i < menuElements.size(); i++) {
			PlatformMenuElement me = (PlatformMenuElement) menuElements.elementAt(i);
			textWidth = fm.stringWidth(me.caption);
			textHeight = fm.getHeight();
			int tempX = 0;
			int tempY = 0;
			// Even indices go in the left column and odd ones in the right, both in row i / 2; in
			// the example, element 2 has its baseline at y + 60 + 150 = y + 210.
			if ((i % 2) == 0) {
				tempX = (int) (zoomx * (x + platformWidth / 2.0) - textWidth / 2.0 - xoffset);
				tempY = (int) (zoomy * (y + offset + incY * (i / 2)) - yoffset);

				g.drawString(me.caption , tempX, tempY);
			} else {
				tempX = (int) (zoomx * (x + width - platformWidth / 2.0) - textWidth / 2.0 - xoffset);
				tempY = (int) (zoomy * (y + offset + incY * ((i - 1) / 2)) - yoffset);
				g.drawString(me.caption , tempX, tempY);
				
			}
			// The box runs up from the baseline by one text height and across the caption width,
			// in screen pixels, for the click test.
			me.x1 = tempX;
			me.y1 = tempY - textHeight;
			me.x2 = tempX + textWidth;
			me.y2 = tempY;
			me.width = textWidth;
			me.height = textHeight;
		}
	}
	public void mousePressed(MouseEvent e) {
		int mouseX = e.getX();
		int mouseY = e.getY();

		for (int i = 0; i < menuElements.size(); i++) {
			PlatformMenuElement me = (PlatformMenuElement) menuElements.elementAt(i);
			// Strict comparisons exclude clicks that land exactly on the box edge.
			if (mouseX > me.x1 && mouseX < me.x2 && mouseY > me.y1 && mouseY < me.y2) {
				Simulator.currentSimulator.setLevel(me.level, null, me.editable, me.playback);
			}
		}
	}

	/**
	 * textColor and the fonts are built here from r, g, b and the font sizes, so those fields must
	 * be set before init.
	 */
	public void init() {
		textColor = new Color(r, g, b);
		font = new Font("SansSerif", Font.BOLD, titleFontSize);
		meFont = new Font("SansSerif", Font.BOLD, meFontSize);

		Vector newChildren = new Vector();
		int nrLevels = (children.size() + 1) / 2;
		double incY = height / nrLevels;
		// one platform per menu element, alternating between the left and right side
		for (int i = 0; i < children.size(); i++) {
			PlatformMenuElement me = (PlatformMenuElement) children.elementAt(i);
			if ((i % 2) == 0) {
				double tempX = x;
				// Platforms sit at the bottom of their row: for i = 0 or 1, (i + 2) / 2 and (i +
				// 1) / 2 both give 1, so the platform top is y + incY - platformHeight.
				double tempY = y + incY * ((i + 2) / 2) - platformHeight;
				newChildren.addElement(new WoodenRectangle(tempX, tempY, platformWidth, platformHeight, tempX, tempY, 0.0, 3));
			} else {
				double tempX = x + width - platformWidth;
				double tempY = y + incY * ((i + 1) / 2) - platformHeight;
				newChildren.addElement(new WoodenRectangle(tempX, tempY, platformWidth, platformHeight, tempX, tempY, 0.0, 3));
			}
		}
		// The element list must be saved before children is replaced, and super.init runs last so
		// that it initialises the platforms.
		menuElements = children;
		children = newChildren;
		super.init();
	}
}
