/*
 * Draws a minimap: a screen rectangle at x and y, of size width by height, showing the world
 * region that starts at real_x, real_y and measures real_width by real_height. init builds the
 * background color and zoom factors and sorts children into object references and colors. paint
 * can draw a wireframe of every solid object. For each reference, it then draws a wireframe, a
 * colored dot, or an edge arrow pointing toward the object when it lies outside the region. toXML
 * writes the settings and children back out.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

public class Map extends AbstractObject {
 
    public boolean visible = true;
 
    public int x = 20, y = 280, width = 100, height = 100;
    public double real_x = -5000, real_y = -5000, real_width = 10000, real_height = 10000;
    public int r = 100, g = 100, b = 100;
 
    /**
     * children holds the parsed child elements; init derives objectReferences and colors from it,
     * and paint pairs them by position.
     */
    public Vector children = new Vector();
    public Vector colors = new Vector();
    public Vector objectReferences = new Vector();
 
    double map_zoomx = 1.0, map_zoomy = 1.0;
 
    Color bgColor;
 
    public String toXML() {
 
        String temp = ("<Map  id=\"" + id + "\" " + " x=\"" + x + "\" " + " y=\"" + y + "\" " + " width=\"" + width + "\" " + " height=\"" + height + "\" " + " real_x=\"" + real_x + "\" " + " real_y=\"" + real_y + "\" " + " real_width=\"" + real_width + "\" " + " real_height=\"" + real_height + "\" " + " r=\"" + r + "\" " + " g=\"" + g + "\" " + " b=\"" + b + "\" " + " use_all_solid=\"" + use_all_solid + "\" " + " >\n");
 
        for (int i = 0; i < children.size(); i++) {
            Object child = children.elementAt(i);
            // Any child that is not a ColorWithID is cast to GameObject, so every child must be
            // one of the two.
            temp += child instanceof ColorWithID ? ((ColorWithID) child).toXML() : ((GameObject) child).toXML();
        }

        temp += ("</Map>\n");

        return temp;
    }

    public void reset() {
    }

    public void tick(int interval) {
    }
    public boolean use_all_solid = false;

    public void paint(Graphics g, double xScale, double yScale, double xOffset, double yOffset) {
        //paint background
        g.setColor(bgColor);
        g.fillRect(x, y, width, height);
        g.setColor(Color.gray);
        g.drawRect(x, y, width, height);
        // Screen position of the world origin. With the defaults, 20 - 100 * (-5000 / 10000) gives
        // 70. It is passed negated as the offset for wireframe drawing.
        int middlex = x - (int) (width * (real_x / real_width));
        int middley = y - (int) (height * (real_y / real_height));
        // The clip keeps wireframes and dots inside the map box; the last line of paint widens it
        // again to the whole parent frame.
        g.setClip(x, y, width, height);

        if (use_all_solid) {

            for (int i = 0; i < Simulator.solidObjects.size(); i++) {
                SolidObject so = (SolidObject) Simulator.solidObjects.elementAt(i);
                so.paintWired(g, map_zoomx, map_zoomy, -middlex, -middley);
            }
        }

        for (int i = 0; i < objectReferences.size(); i++) {
            MapObjectReference mor = (MapObjectReference) objectReferences.elementAt(i);
            GameObject go = mor.object;
            Mass m = go.getCenterMass();
            if (mor.paint_wired) {
                go.paintWired(g, map_zoomx, map_zoomy, -middlex, -middley);
            } else {
                int screenX = realXtoScreenX(m.x);
                int screenY = realYtoScreenY(m.y);

                Color col = Color.red;

                // References beyond the number of colors are drawn red.
                if (colors.size() > i) {
                    col = ((ColorWithID) colors.elementAt(i)).color;
                }
                g.setColor(col);
                // For an object outside the region, the arrow center is clamped to within half an
                // arrow length of the map border. The arrow points along the angle from the
                // region's center to the object.
                if (m.x < real_x || m.x > real_x + real_width || m.y < real_y || m.y > real_y + real_height) {
                    paintArrow(g, Math.min(Math.max(realXtoScreenX(m.x), realXtoScreenX(real_x) + (int) (.5 * arrow_length)), realXtoScreenX(real_x + real_width) - (int) (.5 * arrow_length)), Math.min(Math.max(realYtoScreenY(m.y), realYtoScreenY(real_y) + (int) (.5 * arrow_length)), realYtoScreenY(real_y + real_height) - (int) (.5 * arrow_length)), Math.atan2(m.y - (real_y + .5 * real_height), m.x - (real_x + .5 * real_width)));
                } else g.fillRect((int) (screenX - mor.dot_size / 2.0),
                        (int) (screenY - mor.dot_size / 2.0),
                        mor.dot_size,
                        mor.dot_size);
            }
        }

        g.setClip(0, 0, Simulator.parent.getSize().width, Simulator.parent.getSize().height);
    }
    public int arrow_length = 8;

    void paintArrow(Graphics g, int x, int y, double angle) {
        // The shaft is centered on x and y along angle, e.g. angle 0 and length 8 run it from x -
        // 4 to x + 4.
        int sourcex = x - (int) (.5 * arrow_length * Math.cos(angle));
        int sourcey = y - (int) (.5 * arrow_length * Math.sin(angle));
        int destx = x + (int) (.5 * arrow_length * Math.cos(angle));
        int desty = y + (int) (.5 * arrow_length * Math.sin(angle));


        // Both barbs start at the tip and turn 2.2 radians either side of the shaft direction, so
        // they slant back toward the tail.
        int barb1x = destx + (int) (.5 * arrow_length * Math.cos(angle + 2.2));
        int barb1y = desty + (int) (.5 * arrow_length * Math.sin(angle + 2.2));

        int barb2x = destx + (int) (.5 * arrow_length * Math.cos(angle - 2.2));
        int barb2y = desty + (int) (.5 * arrow_length * Math.sin(angle - 2.2));

        g.drawLine(sourcex, sourcey, destx, desty);
        g.drawLine(destx, desty, barb1x, barb1y);
        g.drawLine(destx, desty, barb2x, barb2y);

    }
    public boolean foo = true;

    int realXtoScreenX(double real_x) {

        // A linear map: with the defaults, world x -5000 gives screen 20, 0 gives 70, and 5000
        // gives 120.
        return x + (int) (width * ((real_x - this.real_x) / real_width));
    }

    int realYtoScreenY(double real_y) {
        return y + (int) (height * ((real_y - this.real_y) / real_height));
    }

    public void init() {
        // init must run before paint, which relies on bgColor and the zoom factors.
        bgColor = new Color(r, g, b);

        // Pixels per world unit, 100 / 10000 = 0.01 with the defaults.
        map_zoomx = width / real_width;
        map_zoomy = height / real_height;

        // Entries are appended to the existing vectors, so each call of init adds them again.
        for (int i = 0; i < children.size(); i++) {
            Object o = children.elementAt(i);
            if (o instanceof MapObjectReference) {
                objectReferences.addElement(o);
            } else if (o instanceof ColorWithID) {
                colors.addElement(o);
            }
        }
    }
}
