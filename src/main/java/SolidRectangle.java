/*
 * Models a rectangle as a four-vertex SolidPolygon that init places and then rotates, and lets the
 * user resize it through four handles at the edge midpoints. handleClickedAlterRects turns a click
 * into world coordinates and stores the index of the hit handle in posDragged.
 * handleDraggedAlterRects then moves that edge along the rectangle's own axes and refreshes width,
 * height and normals. paintAlterRects draws the same handles. A drag only sets dirty, and
 * getBoundingSphere rebuilds the sphere on the next request.
 */
import java.awt.Color;
import java.awt.Graphics;

public class SolidRectangle extends SolidPolygon {

    public SolidRectangle(double x, double y, double width, double height, double rotx, double roty, double angle, Color color) {
        super(4, color);
        init(x, y, width, height, rotx, roty, angle, color);
    }

    public SolidRectangle() {
    }

    public void init(double x, double y, double width, double height, double rotx, double roty, double angle, Color color) {
        super.init(4, color);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rotx = rotx;
        this.roty = roty;

        // Corners go in the order (x,y), (x+width,y), (x+width,y+height), (x,y+height); the handle
        // code depends on this order, with 0-1 and 3-2 as width edges and 0-3 and 1-2 as height
        // edges.
        xpos[0] = x;
        ypos[0] = y;
        xpos[1] = x + width;
        ypos[1] = y;
        xpos[2] = x + width;
        ypos[2] = y + height;
        xpos[3] = x;
        ypos[3] = y + height;

        // angles[i] is the direction of the edge from vertex i to the next, with index 3 wrapping
        // to 0; it is taken before rotate(angle) runs.
        for (int i = 0; i < nrVertices; i++) {
            angles[i] = calculateAngle(xpos[i], ypos[i], xpos[(i + 1) % nrVertices], ypos[(i + 1) % nrVertices]);
        }

        this.rotx = rotx;
        this.roty = roty;
        rotate(angle);
        calculateNormals();
        calculateBoundingSphere();
    }

    /**
     * The sphere is only rebuilt when a drag has set dirty; it is centred between opposite corners
     * and its radius width + height is always at least the half diagonal, so it over-covers the
     * rectangle at any rotation.
     */
    public BoundingSphere getBoundingSphere() {
        if (dirty) {
            boundingSphere.x = (xpos[0] + xpos[2]) / 2;
            boundingSphere.y = (ypos[0] + ypos[2]) / 2;
            // Example: width 4 and height 3 give radius 7, against a half diagonal of 2.5.
            boundingSphere.r = width + height;
            dirty = false;
        }
        return boundingSphere;

    }

    boolean handleClickedAlterRects(int mouseX, int mouseY) {
        //relate rect point to real point
        double realx = (mouseX + Simulator.xoffset) / Simulator.currentZoomX;
        double realy = (mouseY + Simulator.yoffset) / Simulator.currentZoomY;
        // Handle centres in screen pixels: (vx,vy) on edge 0-3, (vx2,vy2) on 1-2, (vx3,vy3) on 0-1
        // and (vx4,vy4) on 2-3, matching paintAlterRects.
        int vx = (int) (Simulator.currentZoomX * (xpos[0] + xpos[3]) / 2.0 - Simulator.xoffset);
        int vy = (int) (Simulator.currentZoomY * (ypos[0] + ypos[3]) / 2.0 - Simulator.yoffset);
        int vx2 = (int) (Simulator.currentZoomX * (xpos[1] + xpos[2]) / 2.0 - Simulator.xoffset);
        int vy2 = (int) (Simulator.currentZoomY * (ypos[1] + ypos[2]) / 2.0 - Simulator.yoffset);
        int vx3 = (int) (Simulator.currentZoomX * (xpos[0] + xpos[1]) / 2.0 - Simulator.xoffset);
        int vy3 = (int) (Simulator.currentZoomY * (ypos[0] + ypos[1]) / 2.0 - Simulator.yoffset);
        int vx4 = (int) (Simulator.currentZoomX * (xpos[2] + xpos[3]) / 2.0 - Simulator.xoffset);
        int vy4 = (int) (Simulator.currentZoomY * (ypos[2] + ypos[3]) / 2.0 - Simulator.yoffset);
        //check 4 midpoints of sides
        if ((mouseX > vx - SEL_RECT_RADIUS) && (mouseX < vx + SEL_RECT_RADIUS) && (mouseY > vy - SEL_RECT_RADIUS) && (mouseY < vy + SEL_RECT_RADIUS)) {
            posDragged = 0;
            mouseRealX = realx;
            mouseRealY = realy;
        }
        if ((mouseX > vx2 - SEL_RECT_RADIUS) && (mouseX < vx2 + SEL_RECT_RADIUS) && (mouseY > vy2 - SEL_RECT_RADIUS) && (mouseY < vy2 + SEL_RECT_RADIUS)) {
            posDragged = 1;
            mouseRealX = realx;
            mouseRealY = realy;
        }
        if ((mouseX > vx3 - SEL_RECT_RADIUS) && (mouseX < vx3 + SEL_RECT_RADIUS) && (mouseY > vy3 - SEL_RECT_RADIUS) && (mouseY < vy3 + SEL_RECT_RADIUS)) {
            posDragged = 2;
            mouseRealX = realx;
            mouseRealY = realy;
        }
        if ((mouseX > vx4 - SEL_RECT_RADIUS) && (mouseX < vx4 + SEL_RECT_RADIUS) && (mouseY > vy4 - SEL_RECT_RADIUS) && (mouseY < vy4 + SEL_RECT_RADIUS)) {
            posDragged = 3;
            mouseRealX = realx;
            mouseRealY = realy;
        }
        // posDragged is set here but never cleared, so the caller resets it to -1 first for the
        // result to reflect this click alone.
        if (posDragged != -1) {
            return true;
        }
        return false;
    }

    void handleDraggedAlterRects(double diffx, double diffy) {
        // l is the width edge from vertex 0 to 1, and l2 is the height edge from vertex 2 to 1;
        // both follow the current rotation.
        double lx = xpos[1] - xpos[0];
        double ly = ypos[1] - ypos[0];
        double lx2 = xpos[1] - xpos[2];
        double ly2 = ypos[1] - ypos[2];
        // These are the drag's projections onto each edge, as a fraction of that edge. Example: on
        // an unrotated 10 by 5 rectangle, l = (10,0), and a drag of (3,4) on handle 1 gives proj
        // 0.3, moving vertices 1 and 2 by (3,0) so width becomes 13. The off-axis part of the drag
        // is dropped.
        double proj = ((diffx * lx) + (diffy * ly)) / ((lx * lx) + (ly * ly));
        double proj2 = ((diffx * lx2) + (diffy * ly2)) / ((lx2 * lx2) + (ly2 * ly2));
        if (posDragged == 3) {
            xpos[2] = xpos[2] + proj2 * lx2;
            ypos[2] = ypos[2] + proj2 * ly2;
            xpos[3] = xpos[3] + proj2 * lx2;
            ypos[3] = ypos[3] + proj2 * ly2;
        }
        if (posDragged == 2) {
            xpos[0] = xpos[0] + proj2 * lx2;
            ypos[0] = ypos[0] + proj2 * ly2;
            xpos[1] = xpos[1] + proj2 * lx2;
            ypos[1] = ypos[1] + proj2 * ly2;
        }
        if (posDragged == 1) {
            xpos[1] = xpos[1] + proj * lx;
            ypos[1] = ypos[1] + proj * ly;
            xpos[2] = xpos[2] + proj * lx;
            ypos[2] = ypos[2] + proj * ly;
        }
        if (posDragged == 0) {
            xpos[0] = xpos[0] + proj * lx;
            ypos[0] = ypos[0] + proj * ly;
            xpos[3] = xpos[3] + proj * lx;
            ypos[3] = ypos[3] + proj * ly;
        }
        // Width and height are recomputed as edge lengths, so they stay non-negative even when an
        // edge passes its opposite one.
        if (posDragged != -1) {

            //update width and height
            lx = xpos[1] - xpos[0];
            ly = ypos[1] - ypos[0];
            lx2 = xpos[1] - xpos[2];
            ly2 = ypos[1] - ypos[2];
            width = Math.sqrt(lx * lx + ly * ly);
            height = Math.sqrt(lx2 * lx2 + ly2 * ly2);


            // Update normals
            calculateNormals();
            //  Recalculate bounding sphere
            dirty = true;
        }

    }

    /**
     * Handles match the click test only when the passed zoom and offsets equal Simulator's current
     * values.
     */
    void paintAlterRects(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
        GUIUtils.paintSelectionRect(g, (int) (zoomx * (xpos[0] + xpos[3]) / 2.0 - xoffset), (int) (zoomy * (ypos[0] + ypos[3]) / 2.0 - yoffset));
        GUIUtils.paintSelectionRect(g, (int) (zoomx * (xpos[1] + xpos[2]) / 2.0 - xoffset), (int) (zoomy * (ypos[1] + ypos[2]) / 2.0 - yoffset));
        GUIUtils.paintSelectionRect(g, (int) (zoomx * (xpos[0] + xpos[1]) / 2.0 - xoffset), (int) (zoomy * (ypos[0] + ypos[1]) / 2.0 - yoffset));
        GUIUtils.paintSelectionRect(g, (int) (zoomx * (xpos[3] + xpos[2]) / 2.0 - xoffset), (int) (zoomy * (ypos[3] + ypos[2]) / 2.0 - yoffset));
    }
}
