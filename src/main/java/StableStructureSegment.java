/*
 * Models one quadrilateral piece of a spring structure: four corner masses plus six springs,
 * namely the four edges and the two diagonals. Moving, setting speed and resetting act on all four
 * masses together. tick watches the edge springs and marks the segment destroyed, after which
 * paint draws the individual springs instead of a filled polygon. The constructor sets only the
 * masses and the color, so the spring fields must be assigned before within, isDestroyed, tick or
 * a destroyed paint read them.
 */
import java.awt.Graphics;
import java.util.Vector;

class StableStructureSegment  {

    public StableStructureSegment(Mass ul, Mass ur, Mass ll, Mass lr, ColorWithID col) {
	upperLeft = ul;
	upperRight = ur;
	lowerLeft = ll;
	lowerRight = lr;
	color = col;
    }


    /**
     * Shifts all four corners by the same amount and leaves their velocities unchanged.
     */
    public void move(double diffx, double diffy) {
	upperLeft.x += diffx;
	upperLeft.y += diffy;

	upperRight.x += diffx;
	upperRight.y += diffy;

	lowerLeft.x += diffx;
	lowerLeft.y += diffy;

	lowerRight.x += diffx;
	lowerRight.y += diffy;
    }

    /**
     * Writes both the current and the new velocity of each corner, so the two copies agree on all
     * four masses.
     */
    public void setSpeed(double vx, double vy) {
	upperLeft.vx = vx;
	upperLeft.vy = vy;

	upperRight.vx = vx;
	upperRight.vy = vy;

	lowerLeft.vx = vx;
	lowerLeft.vy = vy;

	lowerRight.vx = vx;
	lowerRight.vy = vy;

	upperLeft.newvx = vx;
	upperLeft.newvy = vy;

	upperRight.newvx = vx;
	upperRight.newvy = vy;

	lowerLeft.newvx = vx;
	lowerLeft.newvy = vy;

	lowerRight.newvx = vx;
	lowerRight.newvy = vy;
    }

    /**
     * Sets the rest length of each external spring that touches any corner to that spring's
     * current length, so after the call each such spring sits at its rest length.
     */
    public void normalizeSpringsConnectedTo(Vector externalSprings) {
	for(int i = 0; i < externalSprings.size(); i++) {
	    Spring sp = (Spring)externalSprings.elementAt(i);
	    if(sp.from == upperLeft || sp.to == upperLeft ||
                    sp.from == upperRight || sp.to == upperRight ||
                    sp.from == lowerLeft || sp.to == lowerLeft ||
                    sp.from == lowerRight || sp.to == lowerRight) {
		sp.normalLength = sp.calculateLength();
	    }
	}
    }



    public void resetAllButPosition() {
	upperLeft.resetAllButPosition();
	upperRight.resetAllButPosition();
	lowerLeft.resetAllButPosition();
	lowerRight.resetAllButPosition();
    }

    void paintAlterRects(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {

	GUIUtils.paintSelectionRect(g, (int)(zoomx*upperLeft.x-xoffset), (int)(zoomy*upperLeft.y-yoffset));
	GUIUtils.paintSelectionRect(g, (int)(zoomx*upperRight.x-xoffset), (int)(zoomy*upperRight.y-yoffset));
	GUIUtils.paintSelectionRect(g, (int)(zoomx*lowerLeft.x-xoffset), (int)(zoomy*lowerLeft.y-yoffset));
	GUIUtils.paintSelectionRect(g, (int)(zoomx*lowerRight.x-xoffset), (int)(zoomy*lowerRight.y-yoffset));
    }

    public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {

	g.setColor(color.color);
	if(hasBeenDestroyed) {
	    ulur.paint(g, zoomx, zoomy, xoffset, yoffset);
	    urlr.paint(g, zoomx, zoomy, xoffset, yoffset);
	    lrll.paint(g, zoomx, zoomy, xoffset, yoffset);
	    llul.paint(g, zoomx, zoomy, xoffset, yoffset);
	    ullr.paint(g, zoomx, zoomy, xoffset, yoffset);
	    llur.paint(g, zoomx, zoomy, xoffset, yoffset);
	}
	else {
	    // Stores the corners in order around the perimeter (UL, UR, LR, LL) so the polygon edges
	    // follow the quad's outline.
	    xpos[0] = (int)upperLeft.x;
	    xpos[1] = (int)upperRight.x;
	    xpos[2] = (int)lowerRight.x;
	    xpos[3] = (int)lowerLeft.x;

	    ypos[0] = (int)upperLeft.y;
	    ypos[1] = (int)upperRight.y;
	    ypos[2] = (int)lowerRight.y;
	    ypos[3] = (int)lowerLeft.y;

	    for(int i = 0; i < 4; i++) {
		xposi[i] = (int)(zoomx*xpos[i]-xoffset);
		yposi[i] = (int)(zoomy*ypos[i]-yoffset);
	    }

	    g.fillPolygon(xposi, yposi, 4);
	}
    }


    boolean within(double x, double y) {
	// The radius is the sum of the four edge lengths divided by 6; a square of side 30 gives 120/6
	// = 20, and a point counts only when it is strictly closer than that to the average of the
	// corners.
	double caRad = (ulur.length + urlr.length + lrll.length + llul.length)/6;
	double midX = getMiddleX();
	double midY = getMiddleY();
	double distance = Math.sqrt((x-midX)*(x-midX) + (y-midY)*(y-midY));

	if(distance < caRad)
	    return true;
	return false;
    }

    boolean isDestroyed() {
	// Only the four edge springs count, so a broken diagonal alone leaves the segment intact.
	if(ulur.destroyed || urlr.destroyed || lrll.destroyed || llul.destroyed)
	    return true;
	else
	    return false;
    }

    /**
     * newlyDestroyed is true only on the first tick that finds the segment destroyed and false on
     * every later tick; hasBeenDestroyed stays true from then on.
     */
    public void tick(int currentTime) {
	if(isDestroyed()) {
	    if(hasBeenDestroyed)
		newlyDestroyed = false;
	    else {
		hasBeenDestroyed = true;
		newlyDestroyed = true;
	    }
	}
    }

    public double getMiddleX() {
	return (upperLeft.x + upperRight.x + lowerLeft.x + lowerRight.x)/4;
    }
    public double getMiddleY() {
	return (upperLeft.y + upperRight.y + lowerLeft.y + lowerRight.y)/4;
    }

    /**
     * Writes the corners and the color by id; the springs and the segment's own id are not
     * included.
     */
    public String toXML() {
	String temp = "<segment upper_left = \"" + upperLeft.id + "\" " +
	    "upper_right = \"" + upperRight.id + "\" " +
	    "lower_left = \"" + lowerLeft.id + "\" " +
	    "lower_right = \"" + lowerRight.id + "\" " +
	    "color = \"" + color.id + "\" " +
	    "/>\n";
	return temp;
    }

    /**
     * Scratch buffers shared by every segment and reused by each paint of an intact segment.
     */
    static int xposi[] = new int[4];
    static int yposi[] = new int[4];
    static double xpos[] = new double[4];
    static double ypos[] = new double[4];
    boolean newlyDestroyed = false;
    boolean hasBeenDestroyed = false;

    public String id;

    public ColorWithID color;

    public Mass upperLeft;
    public Mass lowerLeft;
    public Mass upperRight;
    public Mass lowerRight;

    public Spring ulur;
    public Spring urlr;
    public Spring lrll;
    public Spring llul;
    public Spring ullr;
    public Spring llur;
}
