/*
 * Builds a three-vertex SolidPolygon from given corners and a rotation centre, computing edge
 * angles, normals, bounding sphere and coordinate extents once, in the constructor.
 */
import java.awt.Color;

public class SolidTriangle extends SolidPolygon {

    public SolidTriangle(double x1, double y1, double x2, double y2, double x3, double y3, double rotx, double roty, Color color) {
        super(3, color);

        xpos[0] = x1;
        ypos[0] = y1;
        xpos[1] = x2;
        ypos[1] = y2;
        xpos[2] = x3;
        ypos[2] = y3;

        for (int i = 0; i < nrVertices; i++) {
            // Edge i runs from vertex i to the next, with vertex 2 wrapping to 0.
            angles[i] = calculateAngle(xpos[i], ypos[i], xpos[(i + 1) % nrVertices], ypos[(i + 1) % nrVertices]);
        }

        this.rotx = rotx;
        this.roty = roty;
        calculateNormals();
        calculateBoundingSphere();
        kf = 1;
        setMinMaxCoordinates();
    }
}
