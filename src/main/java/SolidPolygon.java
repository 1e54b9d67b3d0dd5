/*
 * Models a polygon in world coordinates that moving masses can hit and that the user reshapes,
 * rotates and moves with the mouse and keyboard. The vertex arrays xpos/ypos hold the shape. After
 * a change to the shape, calculateNormals and calculateBoundingSphere rebuild the edge angles,
 * edge normals and bounding circle that the point-in-polygon and collision code use. Screen pixels
 * are computed as zoom * world - offset throughout. init must run before any other method, because
 * it allocates every per-vertex array and the button list.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.Vector;

public abstract class SolidPolygon extends SolidObject {
	public int nrVertices;
	/**
	 * World-space vertex coordinates, indexed 0..nrVertices-1; edge i runs from vertex i to vertex
	 * (i + 1) % nrVertices.
	 */
	double xpos[], ypos[];
	/**
	 * Unit normal per edge: the edge direction turned back by a quarter turn. For the order
	 * (0,0),(1,0),(1,1),(0,1) they point away from the interior, e.g. edge 0 gets (0,-1).
	 */
	double xnormals[], ynormals[];
	double angles[];				// angle of the edge from each vertex to the next
	/**
	 * Screen-space buffers reused by every draw call, so each paint overwrites them in place.
	 */
	int xpoints[], ypoints[];
	/**
	 * Per-edge flag; only edges whose flag is set are tested against moving masses, and init sets
	 * all of them.
	 */
	boolean collideInfo[];
	Color fillColor;
	/**
	 * Buttons drawn beside the polygon; each component's relId picks the corner it is anchored to.
	 */
	Vector components = new Vector();
	GUIButton alterButton;
	GUIButton rotateButton;

	public SolidPolygon(int nrVertices, Color color) {
		init(nrVertices, color);
	}
	
	public SolidPolygon() {
		
	}

	/**
	 * The centre is the vertex average, and the radius is the distance to the farthest vertex, so
	 * every vertex lies inside the circle. Example: (0,0),(2,0),(2,2),(0,2) gives centre (1,1) and
	 * radius sqrt 2.
	 */
	public void calculateBoundingSphere() {
		double sumX = 0, sumY = 0;
		for (int i = 0; i < nrVertices; i++) {
			sumX += xpos[i];
			sumY += ypos[i];
		}
		boundingSphere.x = sumX / nrVertices;
		boundingSphere.y = sumY / nrVertices;
		double maxR = 0;
		for (int i = 0; i < nrVertices; i++) {
			double r = Math.sqrt((boundingSphere.x - xpos[i]) * (boundingSphere.x - xpos[i]) + (boundingSphere.y - ypos[i]) * (boundingSphere.y - ypos[i]));
			if (r > maxR)
				maxR = r;
		}
		boundingSphere.r = maxR;
	}

	/**
	 * Recomputes only when a change has set dirty; move shifts the sphere directly instead.
	 */
	public BoundingSphere getBoundingSphere() {
		if (dirty) {
			calculateBoundingSphere();
		}
		return boundingSphere;
	}

	/**
	 * Allocates every per-vertex array at the given size, so calling it again discards existing
	 * vertices. The alter button starts pressed, and the three buttons sit at x offsets 0, 30 and
	 * -40 from their anchor.
	 */
	public void init(int nrVertices, Color color) {
		fillColor = color;
		this.nrVertices = nrVertices;
		xpos = new double[nrVertices];
		ypos = new double[nrVertices];
		xnormals = new double[nrVertices];
		ynormals = new double[nrVertices];
		angles = new double[nrVertices];
		xpoints = new int[nrVertices];
		ypoints = new int[nrVertices];
		testx = new double[nrVertices];
		testy = new double[nrVertices];
		dist = new double[nrVertices];
		collideInfo = new boolean[nrVertices];
		for (int i = 0; i < nrVertices; i++)
			collideInfo[i] = true;
		boundingSphere = new BoundingSphere();
		alterButton = new GUIButton(0, 10, 0, 20, 20, "alter", Simulator.alterImage);
		alterButton.down = true;
		rotateButton = new GUIButton(30, 10, 0, 20, 20, "rotate", Simulator.rotateImage);
		components.addElement(alterButton);
		components.addElement(rotateButton);
		components.addElement(new GUIButton(-40, 10, 0, 20, 20, "destroy", Simulator.destroyImage));
	}

	/**
	 * Rotates every vertex about (rotx, roty) by angleInc radians with the standard rotation
	 * matrix. Example: a vertex at (rotx + 1, roty) turned by pi/2 lands at (rotx, roty + 1).
	 */
	public void rotate(double angleInc) {
		dirty = true;
		for (int i = 0; i < nrVertices; i++) {
			double diffx = xpos[i] - rotx;
			double diffy = ypos[i] - roty;

			xpos[i] = rotx + diffx * Math.cos(angleInc) - diffy * Math.sin(angleInc);
			ypos[i] = roty + diffx * Math.sin(angleInc) + diffy * Math.cos(angleInc);
		}
		// Edge directions change with rotation, so normals and sphere are rebuilt before the next
		// collision test.
		calculateNormals();
		calculateBoundingSphere();
	}

	/**
	 * Stretches each vertex's offset from the given pivot separately per axis; a vertex 3 units
	 * right of the pivot with scalex 2 ends 6 units right. This pivot need not be the stored
	 * rotation point.
	 */
	public void scale(double scalex, double scaley, double rotx, double roty) {
		dirty = true;
		for (int i = 0; i < nrVertices; i++) {
			double diffx = xpos[i] - rotx;
			double diffy = ypos[i] - roty;
			xpos[i] = rotx + diffx * scalex;
			ypos[i] = roty + diffy * scaley;
		}
		calculateNormals();
		calculateBoundingSphere();
	}

	public double getScaleX(double diffx, double diffy) {
		return getScaleX(diffx, diffy, rotx, roty);
	}

	/**
	 * Ratio of the dragged vertex's new to old x distance from the pivot, so scaling by it moves
	 * that vertex exactly by diffx. Example: vertex x 10, pivot 0, diffx 5 gives 1.5. With nothing
	 * dragged (posDragged -1) the factor is 1.
	 */
	public double getScaleX(double diffx, double diffy, double rotx, double roty) {
		double scalex = 1;
		if (posDragged != -1) {
			double newx = xpos[posDragged] + diffx;
			scalex = (newx - rotx) / (xpos[posDragged] - rotx);
		}
		return scalex;
	}

	public double getScaleY(double diffx, double diffy) {
		return getScaleY(diffx, diffy, rotx, roty);
	}

	/**
	 * Same ratio as getScaleX, taken along y with diffy.
	 */
	public double getScaleY(double diffx, double diffy, double rotx, double roty) {
		double scaley = 1;
		if (posDragged != -1) {
			double newy = ypos[posDragged] + diffy;
			scaley = (newy - roty) / (ypos[posDragged] - roty);
		}
		return scaley;
	}

	/**
	 * Keeps each vertex's distance from the rotation point but sets its direction to newAngle, so
	 * all vertices end on one ray from that point.
	 */
	public void setAngle(double newAngle) {
		dirty = true;
		for (int i = 0; i < nrVertices; i++) {
			double diffx = xpos[i] - rotx;
			double diffy = ypos[i] - roty;
			double length = Math.sqrt(diffx * diffx + diffy * diffy);
			xpos[i] = rotx + length * Math.cos(newAngle);
			ypos[i] = roty + length * Math.sin(newAngle);
		}
		calculateNormals();
		calculateBoundingSphere();
	}

	/**
	 * Edge i's angle is atan2 of the vector to the next vertex, with the last vertex wrapping to
	 * vertex 0; subtracting pi/2 turns it a quarter turn to give the unit normal.
	 */
	void calculateNormals() {
		for (int i = 0; i < nrVertices; i++) {
			double xdiff = xpos[(i + 1) % nrVertices] - xpos[(i + 0)];
			double ydiff = ypos[(i + 1) % nrVertices] - ypos[(i + 0)];
			angles[i] = Math.atan2(ydiff, xdiff);
			xnormals[i] = Math.cos(angles[i] - Math.PI / 2.0);
			ynormals[i] = Math.sin(angles[i] - Math.PI / 2.0);
		}
	}

	/**
	 * Projects vertices to pixels as zoom * world - offset, truncated toward zero; e.g. zoom 2,
	 * offset 10, x 15 gives pixel 20. The result is always true, so callers always draw.
	 */
	public boolean doDraw(double zoomx, double zoomy, double xoffset, double yoffset) {
		boolean draw = true;
		for (int i = 0; i < nrVertices; i++) {
			xpoints[i] = (int) (zoomx * xpos[i] - xoffset);
			ypoints[i] = (int) (zoomy * ypos[i] - yoffset);
		}
		return draw;
	}

	/** Paint component on a distance from say physical observer e.g. person **/
	public void paintDistanced(Graphics g, double zoomx, double zoomy, double xcenter, double ycenter, int middlex, int middley) {
		// Vertices are taken relative to the view centre, shrunk by relativeDistance, then placed
		// around (middlex, middley); e.g. a vertex 10 units right of centre at zoom 1 and distance
		// 2 lands 5 pixels right of middlex.
		g.setColor(fillColor);
		for (int i = 0; i < nrVertices; i++) {
			xpoints[i] = (int) ((xpos[i] - xcenter) * zoomx / relativeDistance + middlex);
			ypoints[i] = (int) ((ypos[i] - ycenter) * zoomy / relativeDistance + middley);
		}
		g.fillPolygon(xpoints, ypoints, xpoints.length);
	}

	public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
		if (doDraw(zoomx, zoomy, xoffset, yoffset)) {
			g.setColor(fillColor);
			g.fillPolygon(xpoints, ypoints, xpoints.length);
		}
	}

	public void paintWired(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
		if (doDraw(zoomx, zoomy, xoffset, yoffset)) {
			g.setColor(fillColor);
			g.drawPolygon(xpoints, ypoints, xpoints.length);
		}
	}

	/**
	 * Does not set dirty or update normals; translation leaves normals unchanged, and the bounding
	 * sphere moves along.
	 */
	public void move(double diffx, double diffy) {
		for (int i = 0; i < nrVertices; i++) {
			xpos[i] += diffx;
			ypos[i] += diffy;
		}
		rotx += diffx;
		roty += diffy;
		boundingSphere.x += diffx;
		boundingSphere.y += diffy;
	}

	/**
	 * Shifts the polygon so its rotation point lands on (newx, newy), carrying all vertices by the
	 * same offset. The sphere is not moved here; dirty makes getBoundingSphere recompute it.
	 */
	public void setPosition(double newx, double newy) {
		dirty = true;
		double oldx = rotx;
		double oldy = roty;
		double diffx = newx - oldx;
		double diffy = newy - oldy;
		for (int i = 0; i < nrVertices; i++) {
			xpos[i] += diffx;
			ypos[i] += diffy;
		}
		rotx += diffx;
		roty += diffy;
	}

	public double getX() {
		return rotx;
	}

	public double getY() {
		return roty;
	}

	/**
	 * Moves only the pivot, not the vertices; later rotate, setAngle and getScale calls use the
	 * new point.
	 */
	public void setRotPoint(double rotx, double roty) {
		dirty = true;
		this.rotx = rotx;
		this.roty = roty;
	}

	/**
	 * Cached extent refreshed by setMinMaxCoordinates; handleClickedComponents reads it without
	 * refreshing, so it relies on an earlier paintComponents or getter call.
	 */
	double minx = Double.POSITIVE_INFINITY;
	double miny = Double.POSITIVE_INFINITY;
	double maxx = Double.NEGATIVE_INFINITY;
	double maxy = Double.NEGATIVE_INFINITY;

	public void setMinMaxCoordinates() {
		minx = Double.POSITIVE_INFINITY;
		miny = Double.POSITIVE_INFINITY;
		for (int i = 0; i < nrVertices; i++) {
			if (xpos[i] < minx) {
				minx = xpos[i];
			}
			if (ypos[i] < miny) {
				miny = ypos[i];
			}
		}
		// Starting the maxima from the minima works because every coordinate is at least the
		// minimum. With no vertices all four stay at positive infinity.
		maxx = minx;
		maxy = miny;
		for (int i = 0; i < nrVertices; i++) {
			if (xpos[i] > maxx) {
				maxx = xpos[i];
			}
			if (ypos[i] > maxy) {
				maxy = ypos[i];
			}
		}
	}

	public double getMinX() {
		setMinMaxCoordinates();
		return minx;
	}

	public double getMinY() {
		setMinMaxCoordinates();
		return miny;
	}

	public double getMaxX() {
		setMinMaxCoordinates();
		return maxx;
	}

	public double getMaxY() {
		setMinMaxCoordinates();
		return maxy;
	}

	/**
	 * Key codes that keyPressed and keyReleased compare against.
	 */
	int upKeyCode = KeyEvent.VK_8;
	int downKeyCode = KeyEvent.VK_I;
	int leftKeyCode = KeyEvent.VK_U;
	int rightKeyCode = KeyEvent.VK_O;

	int incAngleKeyCode = KeyEvent.VK_1;
	int decAngleKeyCode = KeyEvent.VK_2;

	/**
	 * World units moved per tick for each held direction key; angleInc is radians turned per tick.
	 */
	double transIncr = 1.0;

	public double angleInc = .01;

	public double angle = 0;

	boolean increasing = false;
	boolean decreasing = false;

	boolean movingUp = false;
	boolean movingDown = false;
	boolean movingLeft = false;
	boolean movingRight = false;

	double testx[];
	double testy[];
	double dist[];

	/**
	 * Applies each held key once per call. Both rotation flags, or two opposite movement flags,
	 * held together cancel out within a tick.
	 */
	public void tick(int currentTime) {
		if (increasing) {
			rotate(angleInc);
		}
		if (decreasing) {
			rotate(-angleInc);
		}

		if (movingUp) {
			setPosition(rotx, roty - transIncr);
		}
		if (movingDown) {
			setPosition(rotx, roty + transIncr);
		}
		if (movingLeft) {
			setPosition(rotx - transIncr, roty);
		}
		if (movingRight) {
			setPosition(rotx + transIncr, roty);
		}
	}

	/**
	 * Movement keys go through an else-if chain and the angle keys through separate checks; the
	 * bindings are distinct, so each event sets at most one flag.
	 */
	public void keyPressed(KeyEvent e) {
		int code = e.getKeyCode();
		if (code == upKeyCode)
			movingUp = true;
		else if (code == downKeyCode)
			movingDown = true;
		else if (code == leftKeyCode)
			movingLeft = true;
		else if (code == rightKeyCode)
			movingRight = true;

		if (code == incAngleKeyCode)
			increasing = true;
		if (code == decAngleKeyCode)
			decreasing = true;
	}

	public void keyReleased(KeyEvent e) {
		int code = e.getKeyCode();
		if (code == incAngleKeyCode) {
			increasing = false;
		} else if (code == decAngleKeyCode) {
			decreasing = false;
		}
		if (code == upKeyCode)
			movingUp = false;
		else if (code == downKeyCode)
			movingDown = false;
		else if (code == leftKeyCode)
			movingLeft = false;
		else if (code == rightKeyCode)
			movingRight = false;
	}

	/**
	 * Quick rejection: each mass is tested edge by edge only when this polygon's circle touches
	 * the circle around all masses. getBoundingSphere first refreshes a dirty circle.
	 */
	public void calculateAndUpdateCollisionForce(Vector masses, BoundingSphere massesSphere) {
		if (getBoundingSphere().within(massesSphere)) {
			for (int m = 0; m < masses.size(); m++) {
				Mass mass = (Mass) masses.elementAt(m);
				calculateAndUpdateCollisionForce(mass);
			}
		}
	}

	/**
	 * Same rejection, but it reads boundingSphere directly, so a dirty sphere is used as last
	 * computed.
	 */
	public void checkAndUpdateWithin(Vector masses, BoundingSphere massesSphere) {
		if (boundingSphere.within(massesSphere)) {
			for (int m = 0; m < masses.size(); m++) {
				Mass mass = (Mass) masses.elementAt(m);
				checkAndUpdateWithin(mass);
			}
		}
	}

	/**
	 * A mass hits edge i when the segment from its current (x, y) to its proposed (newx, newy)
	 * crosses that edge, and collide gets the edge's angle. A step crossing two edges calls
	 * collide once per edge.
	 */
	public void calculateAndUpdateCollisionForce(Mass m) {
		for (int i = 0; i < nrVertices; i++) {
			if (collideInfo[i]) {
				if (java.awt.geom.Line2D.linesIntersect(xpos[i], ypos[i], xpos[(i + 1) % collideInfo.length], ypos[(i + 1) % collideInfo.length], m.x, m.y, m.newx, m.newy)) {
					collide(angles[i], m);
				}
			}
		}
	}

	/**
	 * A point is inside only if it lies strictly on the inner side of every edge, i.e. (vertex -
	 * point) dot normal > 0. Example: square (0,0),(1,0),(1,1),(0,1), point (0.5,0.5), edge 0:
	 * (-0.5,-0.5) dot (0,-1) = 0.5. A point on an edge counts as outside.
	 */
	public boolean within(double x, double y) {
		boolean isWithin = true;
		for (int i = 0; i < nrVertices; i++) {
			testx[i] = xpos[i] - x;
			testy[i] = ypos[i] - y;
			if (!(testx[i] * xnormals[i] + testy[i] * ynormals[i] > 0)) { // outside
				isWithin = false;
				break;
			}
		}
		return isWithin;
	}

	/**
	 * Pushes a mass whose proposed position ended inside the polygon back out through the nearest
	 * edge line.
	 */
	public void checkAndUpdateWithin(Mass m) {
		// check within
		if (within(m.newx, m.newy)) {
			// find the closest edge
			double minDist = Double.MAX_VALUE;
			int distPos = 0;
			for (int i = 0; i < nrVertices; i++) {
				// ptLineDist measures to the infinite line through the edge, not the segment; on
				// ties the lowest edge index wins because the comparison is strict.
				dist[i] = java.awt.geom.Line2D.ptLineDist(xpos[i], ypos[i], xpos[(i + 1) % nrVertices], ypos[(i + 1) % nrVertices], m.newx, m.newy);
				if (dist[i] < minDist) {
					minDist = dist[i];
					distPos = i;
				}
			}
			// push the mass out along the normal of the closest edge
			int factor = 4;
			// Steps of 4 units along the edge normal repeat until the point no longer lies
			// strictly inside that edge's half-plane, so it can end up to 4 units past the edge.
			do {
				m.newx += factor * xnormals[distPos];
				m.newy += factor * ynormals[distPos];

				testx[distPos] = xpos[distPos] - m.newx;
				testy[distPos] = ypos[distPos] - m.newy;
			} while (testx[distPos] * xnormals[distPos] + testy[distPos] * ynormals[distPos] > 0);
		}
	}

	// angle of the line through both points, taken from the point with the smaller x
	double calculateAngle(double x1, double y1, double x2, double y2) {
		if (x1 > x2) {
			return Math.atan2(y1 - y2, x1 - x2);
		} else {
			return Math.atan2(y2 - y1, x2 - x1);
		}

	}

	/**
	 * Mouse pixels become world coordinates via (pixel + offset) / zoom, the inverse of the
	 * drawing map. The pivot handle is checked first and marked by posDragged = nrVertices, so it
	 * wins over a vertex under it; otherwise the first vertex within SEL_RECT_RADIUS on both axes
	 * is taken.
	 */
	boolean handleClickedRotateRects(int mouseX, int mouseY) {
		double realx = (mouseX + Simulator.xoffset) / Simulator.currentZoomX;
		double realy = (mouseY + Simulator.yoffset) / Simulator.currentZoomY;
		int vx1 = (int) (Simulator.currentZoomX * rotx - Simulator.xoffset);
		int vy1 = (int) (Simulator.currentZoomY * roty - Simulator.yoffset);
		if (mouseX > vx1 - SEL_RECT_RADIUS && mouseX < vx1 + SEL_RECT_RADIUS && mouseY > vy1 - SEL_RECT_RADIUS && mouseY < vy1 + SEL_RECT_RADIUS) {
			// clicked within rotation rectangle
			posDragged = nrVertices;
			mouseRealX = realx;
			mouseRealY = realy;
			return true;
		}
		for (int i = 0; i < nrVertices; i++) {
			int vx = (int) (Simulator.currentZoomX * xpos[i] - Simulator.xoffset);
			int vy = (int) (Simulator.currentZoomY * ypos[i] - Simulator.yoffset);
			if (mouseX > vx - SEL_RECT_RADIUS && mouseX < vx + SEL_RECT_RADIUS && mouseY > vy - SEL_RECT_RADIUS && mouseY < vy + SEL_RECT_RADIUS) {
				posDragged = i;
				mouseRealX = realx;
				mouseRealY = realy;
				return true;
			}
		}
		return false;
	}

	// signed angle between two vectors, from their cross product
	double diffAngle(double x1, double y1, double x2, double y2) {
		// Signed angle as asin(cross / (|a||b|)), so it lies in [-pi/2, pi/2]. Example: (1,0) to
		// (1,1) gives asin(1/sqrt 2) = pi/4.
		double l1 = Math.sqrt(x1 * x1 + y1 * y1);
		double l2 = Math.sqrt(x2 * x2 + y2 * y2);
		double crossProduct = x1 * y2 - x2 * y1;
		double angle = Math.asin(crossProduct / (l1 * l2));
		return angle;
	}

	/**
	 * Dragging the pivot handle shifts rotx, roty only and returns 0; dragging a vertex rotates
	 * the whole polygon by the angle the drag sweeps around the pivot and returns it.
	 */
	double handleDraggedRotateRects(double diffx, double diffy) {
		double angle = 0;
		if (posDragged != -1) {
			if (posDragged == nrVertices) {
				// move the rotation point
				rotx += diffx;
				roty += diffy;
			} else {
				angle = diffAngle(xpos[posDragged] - rotx, ypos[posDragged] - roty, xpos[posDragged] - rotx + diffx, ypos[posDragged] - roty + diffy);
				rotate(angle);
			}
		}
		return angle;
	}

	/**
	 * Like handleClickedRotateRects but with no pivot handle, so only vertex indices
	 * 0..nrVertices-1 are selected.
	 */
	boolean handleClickedAlterRects(int mouseX, int mouseY) {
		double realx = (mouseX + Simulator.xoffset) / Simulator.currentZoomX;
		double realy = (mouseY + Simulator.yoffset) / Simulator.currentZoomY;
		for (int i = 0; i < nrVertices; i++) {
			int vx = (int) (Simulator.currentZoomX * xpos[i] - Simulator.xoffset);
			int vy = (int) (Simulator.currentZoomY * ypos[i] - Simulator.yoffset);
			if (mouseX > vx - SEL_RECT_RADIUS && mouseX < vx + SEL_RECT_RADIUS && mouseY > vy - SEL_RECT_RADIUS && mouseY < vy + SEL_RECT_RADIUS) {
				posDragged = i;
				mouseRealX = realx;
				mouseRealY = realy;
				return true;
			}
		}
		return false;
	}

	/**
	 * Moves only the dragged vertex, reshaping the polygon, then rebuilds normals and sphere.
	 */
	void handleDraggedAlterRects(double diffx, double diffy) {
		if (posDragged != -1) {
			xpos[posDragged] += diffx;
			ypos[posDragged] += diffy;
			calculateNormals();
			calculateBoundingSphere();
		}
	}

	void paintAlterRects(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
		for (int i = 0; i < nrVertices; i++) {
			GUIUtils.paintSelectionRect(g, (int) (zoomx * xpos[i] - xoffset), (int) (zoomy * ypos[i] - yoffset));
		}
	}

	/**
	 * Also draws the pivot handle, matching the extra hit area in handleClickedRotateRects.
	 */
	void paintRotateRects(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
		for (int i = 0; i < nrVertices; i++) {
			GUIUtils.paintSelectionRect(g, (int) (zoomx * xpos[i] - xoffset), (int) (zoomy * ypos[i] - yoffset));
		}
		GUIUtils.paintRotationRect(g, (int) (zoomx * rotx - xoffset), (int) (zoomy * roty - yoffset));
	}

	/**
	 * Refreshes the extent first because components are anchored to it: relId 0 at (minx, maxy),
	 * relId 1 at (minx, miny); other relIds are not drawn.
	 */
	public void paintComponents(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
		setMinMaxCoordinates();
		for (int i = 0; i < components.size(); i++) {
			GUIComponent comp = (GUIComponent) components.elementAt(i);
			if (comp.relId == 0) {
				comp.paint(g, zoomx, zoomy, xoffset, yoffset, minx, maxy);
			} else if (comp.relId == 1) {
				comp.paint(g, zoomx, zoomy, xoffset, yoffset, minx, miny);
			}
		}
	}

	/**
	 * Every component under the mouse fires its action, not just the first one found.
	 */
	public boolean handleClickedComponents(int mouseX, int mouseY) {
		boolean somethingClicked = false;
		for (int i = 0; i < components.size(); i++) {
			GUIComponent component = (GUIComponent) components.elementAt(i);
			if (component.relId == 0) {
				if (component.within(mouseX, mouseY, minx, maxy)) {
					somethingClicked = true;
					performActionById(component.getActionId());
				}
			} else if (component.relId == 1) {
				if (component.within(mouseX, mouseY, minx, miny)) {
					somethingClicked = true;
					performActionById(component.getActionId());
				}
			}
		}
		return somethingClicked;
	}

	/**
	 * selectionMode 0 goes with the alter button and 1 with rotate, and the down flags show only
	 * the chosen one pressed. Destroy removes the polygon from the simulation, stops its mouse
	 * events and clears the selection.
	 */
	public void performActionById(String id) {
		if (id.equals("alter")) {
			alterButton.down = true;
			rotateButton.down = false;
			selectionMode = 0;
		}
		if (id.equals("rotate")) {
			alterButton.down = false;
			rotateButton.down = true;
			selectionMode = 1;
		}
		if (id.equals("destroy")) {
			Simulator.removePhysicalObject(this);
			Simulator.parent.removeMouseListener(this);
			Simulator.parent.removeMouseMotionListener(this);
			Simulator.selectedObject = null;
		}
	}

}
