/**
 * Static utilities for the generation of structures.
 */
public class StructureUtilities {

    /**
     * Builds only the opening tag, so createSolidStructureEndXML must close it later, with segment
     * elements in between. relDistance is written in Java's default double form, so 1 appears as
     * "1.0".
     */
    public static String createSolidStructureStartXML(double relDistance, String id) {
        return "<SolidStructure relativeDistance=\"" + relDistance + "\" " +
                "id=\"" + id + "\" >\n";
    }

    /**
     * Closing tag for createSolidStructureStartXML; callers emit it after the last segment of the
     * structure.
     */
    public static String createSolidStructureEndXML() {
        return "</SolidStructure>\n";
    }

    /**
     * Writes one self-closing SolidStructureSegment with four corner points in absolute
     * coordinates, a rotation point (rotx, roty) and an RGB colour. Every number is concatenated
     * unchanged in its Java string form.
     */
    public static String createSolidStructureSegmentXML(double x1, double y1, double x2, double y2,
                                                        double x3, double y3, double x4, double y4,
                                                        double rotx, double roty,
                                                        int r, int g, int b) {
        String result = "";

        result += "<SolidStructureSegment  x1 = \"" + x1  + "\" "
                + " y1 = \"" + y1  + "\" "
                + " x2 = \"" + x2  + "\" "
                + " y2 = \"" + y2  + "\" "
                + " x3 = \"" + x3  + "\" "
                + " y3 = \"" + y3  + "\" "
                + " x4 = \"" + x4  + "\" "
                + " y4 = \"" + y4  + "\" "
                + " rotx = \"" + rotx + "\" "
                + " roty = \"" + roty + "\" "
                + " r = \"" + r  + "\" "
                + " g = \"" + g  + "\" "
                + " b = \"" + b  + "\" ";
        // The element closes itself with " />", so a segment never needs a separate end tag.
        result += " />\n";

        return result;
    }

    /**
     * Produces the same element as createSolidStructureSegmentXML, but each point is given in a
     * local frame anchored at (refx, refy). The rel x offset runs along the normalised
     * perpendicular of align, and the rel y offset along the normalised align itself.
     */
    public static String createAlignedRelativeSolidStructureSegmentXML(Vec2D align,
                                                                       double refx,
                                                                       double refy,
                                                                       double relx1,
                                                                       double rely1,
                                                                       double relx2,
                                                                       double rely2,
                                                                       double relx3,
                                                                       double rely3,
                                                                       double relx4,
                                                                       double rely4,
                                                                       double relrotx,
                                                                       double relroty,
                                                                       int r, int g, int b) {
        // Both axes are normalised, so only the direction of align matters, not its length. For
        // example, align = (0, 5) gives dir = (0, 1), so rely1 = 3 adds 3 to y1.
        Vec2D perp = align.perpendicular().normalize();
        Vec2D dir = align.normalize();
        String result = "";

        // Each coordinate is ref + perp*relx + dir*rely. The rotation point goes through the same
        // transform, so it turns with the segment when align changes.
        result += "<SolidStructureSegment  x1 = \"" + (refx + perp.x * relx1 + dir.x * rely1)  + "\" "
                + " y1 = \"" + (refy + dir.y * rely1 + perp.y * relx1)  + "\" "
                + " x2 = \"" + (refx + perp.x * relx2 + dir.x * rely2)  + "\" "
                + " y2 = \"" + (refy + dir.y * rely2 + perp.y * relx2)  + "\" "
                + " x3 = \"" + (refx + perp.x * relx3 + dir.x * rely3)  + "\" "
                + " y3 = \"" + (refy + dir.y * rely3 + perp.y * relx3)  + "\" "
                + " x4 = \"" + (refx + perp.x * relx4 + dir.x * rely4)  + "\" "
                + " y4 = \"" + (refy + dir.y * rely4 + perp.y * relx4)  + "\" "
                + " rotx = \"" + (refx + perp.x * relrotx + dir.x * relroty) + "\" "
                + " roty = \"" + (refy + dir.y * relroty + perp.y * relrotx) + "\" "
                + " r = \"" + r  + "\" "
                + " g = \"" + g  + "\" "
                + " b = \"" + b  + "\" ";
        result += " />\n";

        return result;
    }




    /**
     * Create a curve (cubic Bezier) of segments running from the edge (x1,y1)-(x2,y2)
     * to the edge (x3,y3)-(x4,y4).
     * @param x1 : first edge, first point x
     * @param y1 : first edge, first point y
     * @param x2 : first edge, second point x
     * @param y2 : first edge, second point y
     * @param x3 : second edge, first point x
     * @param y3 : second edge, first point y
     * @param x4 : second edge, second point x
     * @param y4 : second edge, second point y
     * @param nrSegments : how many segments
     */
    public static String createCurve(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4,
                                     int[] rArr, int[] gArr, int[] bArr,
                                     int nrSegments,
                                     boolean standAlone) {
        // temp accumulates the XML. With standAlone the segments are wrapped in their own
        // SolidStructure (relativeDistance 1.0, id "curve"); otherwise the caller supplies the
        // surrounding start and end tags.
        String temp = "";
        if (standAlone) {
            temp += "<SolidStructure relativeDistance=\"1.0\" id=\"curve\" >\n";
        }

        // With bumpyness at 0.0, the random bumpUp and bumpDown values computed for each segment
        // are always 0.0.
        double bumpyness = 0.0;
        double oldBumpUp = 0.0;
        double oldBumpDown = 0.0;

        // These are the widths of the two edges; the tube's width is interpolated linearly from
        // width1 to width2 across the segments. A zero-length edge divides by zero below and
        // yields NaN unit vectors.
        double diffX1 = x2 - x1;
        double diffY1 = y2 - y1;
        double width1 = Math.sqrt(diffX1*diffX1 + diffY1*diffY1);
        double diffX2 = x4 - x3;
        double diffY2 = y4 - y3;
        double width2 = Math.sqrt(diffX2*diffX2 + diffY2*diffY2);
        // length is measured between the second endpoints (x2,y2) and (x4,y4), not between the
        // midpoints. Half of it is how far the inner control points sit from the ends.
        double length = Math.sqrt((x2 - x4)*(x2 - x4) + (y2 - y4)*(y2 - y4));
        double tempX1 = (diffX1) / width1;
        double tempY1 = (diffY1) / width1;
        double tempX2 = (diffX2) / width2;
        double tempY2 = (diffY2) / width2;
        // Rotating each unit edge vector (dx,dy) to (-dy,dx) gives the edge normal, so the curve
        // leaves the first edge and meets the second along their normals.
        double normX1 = -tempY1;
        double normY1 = tempX1;
        double normX2 = -tempY2;
        double normY2 = tempX2;

        double curWidth = width1;
        // This is the width step per segment. When nrSegments is 0 the division gives infinity,
        // the loop never runs, and only the optional wrapper tags are returned.
        double incWidth = (width2 - width1) / nrSegments;
        double incT = 1.0 / nrSegments;
        double curT = 0.0;
        // The edge midpoints p1 and p4 are the Bezier end points, so the centreline starts and
        // ends in the middle of each edge.
        double p1x = x1 + (diffX1) / 2.0;
        double p1y = y1 + (diffY1) / 2.0;
        double p4x = x3 + (diffX2) / 2.0;
        double p4y = y3 + (diffY2) / 2.0;
        // p2 lies length/2 from p1 on one side or the other of the first edge's normal. Example:
        // edges (0,0)-(2,0) and (0,10)-(2,10) give p1=(1,0), normal (0,1) and length 10, so the
        // candidates are (1,5) and (1,-5).
        double p2xcand1 = p1x + (normX1) * (length / 2.0);
        double p2xcand2 = p1x - (normX1) * (length / 2.0);
        double p2ycand1 = p1y + (normY1) * (length / 2.0);
        double p2ycand2 = p1y - (normY1) * (length / 2.0);

        double cand1dist = (p2xcand1 - p4x) * (p2xcand1 - p4x) + (p2ycand1 - p4y) * (p2ycand1 - p4y);
        double cand2dist = (p2xcand2 - p4x) * (p2xcand2 - p4x) + (p2ycand2 - p4y) * (p2ycand2 - p4y);
        double p2x = 0.0;
        double p2y = 0.0;
        // The candidate nearer p4 wins, so the curve bulges toward the second edge; in the example
        // p2=(1,5). Equal distances fall to the second candidate.
        if (cand1dist < cand2dist) {
            p2x = p2xcand1;
            p2y = p2ycand1;
        }
        else {
            p2x = p2xcand2;
            p2y = p2ycand2;
        }

        // p3 is picked the same way around p4, taking the side nearer p1. In the example the
        // candidates are (1,15) and (1,5), so p3=(1,5).
        double p3xcand1 = p4x + (normX2) * (length / 2.0);
        double p3xcand2 = p4x - (normX2) * (length / 2.0);
        double p3ycand1 = p4y + (normY2) * (length / 2.0);
        double p3ycand2 = p4y - (normY2) * (length / 2.0);

        cand1dist = (p3xcand1 - p1x) * (p3xcand1 - p1x) + (p3ycand1 - p1y) * (p3ycand1 - p1y);
        cand2dist = (p3xcand2 - p1x) * (p3xcand2 - p1x) + (p3ycand2 - p1y) * (p3ycand2 - p1y);
        double p3x = 0.0;
        double p3y = 0.0;
        if (cand1dist < cand2dist) {
            p3x = p3xcand1;
            p3y = p3ycand1;
        }
        else {
            p3x = p3xcand2;
            p3y = p3ycand2;
        }

        // Each pass emits one quadrilateral between curT and nextT = curT + 1/nrSegments. The
        // start of the next pass uses the same t and width as the end of this one, so neighbouring
        // segments share an edge.
        for (int i=0;i<nrSegments;i++) {
            double bumpUp = bumpyness * Math.random() - bumpyness / 2.0;
            double bumpDown = bumpyness * Math.random() - bumpyness / 2.0;

            double nextT = curT + incT;

            if (i == nrSegments - 1) {
                bumpUp = 0.0;
                bumpDown = 0.0;
            }

            // These are the cubic Bernstein weights at curT. They sum to 1, so the curve point is
            // a weighted blend of p1 to p4.
            double B1 = (1-curT) * (1-curT) * (1-curT);
            double B2 = 3.0 * curT * (1-curT) * (1-curT);
            double B3 = 3.0 * curT * curT * (1-curT);
            double B4 = curT * curT * curT;

            // These are the derivatives of the weights with respect to t, combined below into the
            // tangent (diffX, diffY).
            double diffB1 = -3.0 * (1-curT) * (1-curT);
            double diffB2 = 3.0 * (1-curT) * (1-curT) - 6.0 * curT * (1-curT);
            double diffB3 = 6.0 * curT * (1 - curT) - 3.0 * curT * curT;
            double diffB4 = 3.0 * curT * curT;

            double curveX = B1 * p1x + B2 * p2x + B3 * p3x + B4 * p4x;
            double curveY = B1 * p1y + B2 * p2y + B3 * p3y + B4 * p4y;

            double diffX = diffB1 * p1x + diffB2 * p2x + diffB3 * p3x + diffB4 * p4x;
            double diffY = diffB1 * p1y + diffB2 * p2y + diffB3 * p3y + diffB4 * p4y;
            double diffLength = Math.sqrt(diffX*diffX + diffY * diffY);
            // The unit normal is the tangent rotated to (dy,-dx). Example: at t=0 the tangent is
            // 3*(p2-p1)=(0,15), so the normal is (1,0) and width 2 puts the corners at (2,0) and
            // (0,0), exactly the first edge. A zero tangent gives NaN.
            double perpDiffX = diffY / diffLength;
            double perpDiffY = - diffX / diffLength;

            // Repeats the same evaluation at nextT for the far side of the segment.
            double nextB1 = (1-nextT) * (1-nextT) * (1-nextT);
            double nextB2 = 3.0 * nextT * (1-nextT) * (1-nextT);
            double nextB3 = 3.0 * nextT * nextT * (1-nextT);
            double nextB4 = nextT * nextT * nextT;

            double diffnextB1 = -3.0 * (1-nextT) * (1-nextT);
            double diffnextB2 = 3.0 * (1-nextT) * (1-nextT) - 6.0 * nextT * (1-nextT);
            double diffnextB3 = 6.0 * nextT * (1 - nextT) - 3.0 * nextT * nextT;
            double diffnextB4 = 3.0 * nextT * nextT;

            double curvenextX = nextB1 * p1x + nextB2 * p2x + nextB3 * p3x + nextB4 * p4x;
            double curvenextY = nextB1 * p1y + nextB2 * p2y + nextB3 * p3y + nextB4 * p4y;

            double diffnextX = diffnextB1 * p1x + diffnextB2 * p2x + diffnextB3 * p3x + diffnextB4 * p4x;
            double diffnextY = diffnextB1 * p1y + diffnextB2 * p2y + diffnextB3 * p3y + diffnextB4 * p4y;
            double diffnextLength = Math.sqrt(diffnextX*diffnextX + diffnextY * diffnextY);
            double perpDiffnextX = diffnextY / diffnextLength;
            double perpDiffnextY = - diffnextX / diffnextLength;

            // The corners go +normal at curT, +normal at nextT, −normal at nextT, −normal at curT,
            // so the quad's outline does not cross itself. Every segment rotates about p1, and the
            // colour arrays need at least nrSegments entries.
            temp += "<SolidStructureSegment  x1 = \"" + (curveX + curWidth / 2.0 * perpDiffX)  + "\" "
                    + " y1 = \"" + (curveY + curWidth / 2.0 * perpDiffY)  + "\" "
                    + " x2 = \"" + (curvenextX + (curWidth + incWidth) / 2.0 * perpDiffnextX)  + "\" "
                    + " y2 = \"" + (curvenextY + (curWidth + incWidth) / 2.0 * perpDiffnextY)  + "\" "
                    + " x3 = \"" + (curvenextX - (curWidth + incWidth) / 2.0 * perpDiffnextX)  + "\" "
                    + " y3 = \"" + (curvenextY - (curWidth + incWidth) / 2.0 * perpDiffnextY)  + "\" "
                    + " x4 = \"" + (curveX - curWidth / 2.0 * perpDiffX)  + "\" "
                    + " y4 = \"" + (curveY - curWidth / 2.0 * perpDiffY)  + "\" "
                    + " rotx = \"" + p1x + "\" "
                    + " roty = \"" + p1y + "\" "
                    + " r = \"" + rArr[i]  + "\" "
                    + " g = \"" + gArr[i]  + "\" "
                    + " b = \"" + bArr[i]  + "\" ";
            temp += " />\n";
            oldBumpUp = bumpUp;
            oldBumpDown = bumpDown;
            // curT advances by repeated addition, so the final nextT may differ from 1.0 by
            // floating-point error.
            curT += incT;
            curWidth += incWidth;
        }

        if (standAlone) {
            temp += "</SolidStructure>\n";
        }
        return temp;
    }


    /**
     * Fills one colour per segment, stepping linearly from the left colour toward the right one,
     * and hands the arrays to createCurve.
     */
    public static String createCurveInterpolateColors(double x1,
                                                      double y1,
                                                      double x2,
                                                      double y2,
                                                      double x3,
                                                      double y3,
                                                      double x4,
                                                      double y4,
                                                      int rleft, int gleft, int bleft,
                                                      int rright, int gright, int bright,
                                                      int nrSegments,
                                                      boolean standAlone) {
        int[] rArr = new int[nrSegments];
        int[] gArr = new int[nrSegments];
        int[] bArr = new int[nrSegments];

        for (int i=0;i<nrSegments;i++) {
            // Multiplying before the integer division keeps precision, and the right colour itself
            // is never reached. Example: 0 to 100 over 4 segments gives 0, 25, 50, 75. Division
            // truncates toward zero, so 100 to 0 over 3 gives 100, 67, 34.
            rArr[i] = rleft + i * (rright - rleft) / nrSegments;
            gArr[i] = gleft + i * (gright - gleft) / nrSegments;
            bArr[i] = bleft + i * (bright - bleft) / nrSegments;
        }
        return createCurve(x1, y1, x2, y2, x3, y3, x4, y4, rArr, gArr, bArr, nrSegments, standAlone);
    }

    /**
     * Gives even-indexed segments the first colour and odd-indexed ones the second, starting with
     * the first, then hands the arrays to createCurve.
     */
    public static String createCurveAlternateColors(double x1,
                                                    double y1,
                                                    double x2,
                                                    double y2,
                                                    double x3,
                                                    double y3,
                                                    double x4,
                                                    double y4,
                                                    int r1, int g1, int b1,
                                                    int r2, int g2, int b2,
                                                    int nrSegments,
                                                    boolean standAlone) {
        int[] rArr = new int[nrSegments];
        int[] gArr = new int[nrSegments];
        int[] bArr = new int[nrSegments];

        for (int i=0;i<nrSegments;i++) {
            if (i % 2 == 0) {
                rArr[i] = r1;
                gArr[i] = g1;
                bArr[i] = b1;
            }
            else {
                rArr[i] = r2;
                gArr[i] = g2;
                bArr[i] = b2;
            }
        }
        return createCurve(x1, y1, x2, y2, x3, y3, x4, y4, rArr, gArr, bArr, nrSegments, standAlone);
    }
}
