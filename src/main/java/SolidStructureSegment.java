/*
 * Stores a quadrilateral's corners and colour as public fields, so XML loading can fill them
 * before init builds the SolidQuadangle. toXML writes the current vertex positions and fill
 * colour. paint adds a white wire outline while the pointer flag is set.
 */
import java.awt.Color;
import java.awt.Graphics;

/**
 *
 *         A solid structure segment is the simple version of a solid quadangle
 *         where r,g,b instead of color is used
 */
public class SolidStructureSegment extends SolidQuadangle {

    public double x1;
    public double x2;
    public double x3;
    public double x4;
    public double y1;
    public double y2;
    public double y3;
    public double y4;
    public int r;
    public int g;
    public int b;

    public SolidStructureSegment(double x1, double y1, double x2, double y2, double x3, double y3, double x4,
            double y4, double rotx, double roty, Color color) {
        init(x1, y1, x2, y2, x3, y3, x4, y4, rotx, roty, color);
    }

    public SolidStructureSegment() {
    }

    public String toXML() {
        // Writes xpos/ypos rather than x1..y4, so shape changes made after loading are saved.
        String temp = "<SolidStructureSegment " + " x1 = \"" + xpos[0] + "\" " + " y1 = \"" + ypos[0] + "\" "
                + " x2 = \"" + xpos[1] + "\" " + " y2 = \"" + ypos[1] + "\" " + " x3 = \"" + xpos[2] + "\" "
                + " y3 = \"" + ypos[2] + "\" " + " x4 = \"" + xpos[3] + "\" " + " y4 = \"" + ypos[3] + "\" "
                + " rotx = \"" + rotx + "\" " + " roty = \"" + roty + "\" " + " r = \"" + fillColor.getRed() + "\" "
                + " g = \"" + fillColor.getGreen() + "\" " + " b = \"" + fillColor.getBlue() + "\" ";
        // kf is written only below 1.0; otherwise the attribute is left out.
        if (kf < 1.0) {
            temp += " kf = \"" + kf + "\" ";
        }
        temp += " />\n";

        return temp;
    }
    Color inverseColor = new Color(255, 255, 255);
    boolean wasOverShiftAlt = false;

    public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
        super.paint(g, zoomx, zoomy, xoffset, yoffset);
        if (wasOverShiftAlt) {
            Color oldFillColor = this.fillColor;

            // fillColor is swapped to white just for the outline, then restored so the normal fill
            // is unchanged.
            this.fillColor = inverseColor;
            this.paintWired(g, zoomx, zoomy, xoffset, yoffset);
            this.fillColor = oldFillColor;
        }
    }

    public void init() {
        // new Color throws IllegalArgumentException if r, g or b is outside 0 to 255.
        super.init(x1, y1, x2, y2, x3, y3, x4, y4, rotx, roty, new Color(r, g, b));
    }
}
