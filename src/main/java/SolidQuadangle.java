/*
 * Builds a four-vertex polygon from explicit corners and a rotation point, setting up the shared
 * polygon state through SolidPolygon.init.
 */
import java.awt.Color;

public class SolidQuadangle extends SolidPolygon {
	public SolidQuadangle(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4, double rotx, double roty, Color color) {
		init(x1, y1, x2, y2, x3, y3, x4, y4, rotx, roty, color);
	}

	public SolidQuadangle() {
		
	}
	
	/**
	 * Corners are used in the given order as edges 0-1, 1-2, 2-3 and 3-0; the pivot and color are
	 * stored after the geometry is built.
	 */
	public void init(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4, double rotx, double roty, Color color) {
		super.init(4, fillColor);
		xpos[0] = x1;
		ypos[0] = y1;
		xpos[1] = x2;
		ypos[1] = y2;
		xpos[2] = x3;
		ypos[2] = y3;
		xpos[3] = x4;
		ypos[3] = y4;
		angles[0] = calculateAngle(xpos[0], ypos[0], xpos[1], ypos[1]);
		angles[1] = calculateAngle(xpos[1], ypos[1], xpos[2], ypos[2]);
		angles[2] = calculateAngle(xpos[2], ypos[2], xpos[3], ypos[3]);
		angles[3] = calculateAngle(xpos[3], ypos[3], xpos[0], ypos[0]);
		calculateNormals();
		calculateBoundingSphere();
		this.rotx = rotx;
		this.roty = roty;
		fillColor = color;
	}

}
