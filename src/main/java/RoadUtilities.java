/**
 * <p>A collection of static methods for creating roads in the Lobber
 * environment.</p>
 *
 * <p>The bumpyness of a road defines the range of the random vertical offset
 * applied to the upper and lower edges at the end of each segment. The last
 * segment always ends without a bump.</p>
 *
 * <p>If <code>standAlone</code> is true, the returned text is wrapped in an
 * opening and closing <code>SolidStructure</code> tag. Otherwise only the
 * segments are returned, so they can be part of a larger structure.</p>
 */

public class RoadUtilities
{
	/**
	 * Not implemented yet; always returns null.
	 */
	public static String createJumpRightInterpolateColors (double x1, 
		double y1, double x2, double y2, double jumpStart, 
		int interpolateStart, int rleft, int gleft, int bleft, 
		int rright, int gright, int bright, int nrSegments, boolean standAlone)
	{
		int rColorSegment [] = new int[nrSegments];
		int gColorSegment [] = new int[nrSegments];
		int bColorSegment [] = new int[nrSegments];

		for (int i = 0; i < nrSegments; i++)
		{
			// Integer division truncates the step, so the last segment may stop short of the right
			// color; with rleft 0, rright 10 and 4 segments the step is 2, giving 0, 2, 4, 6.
			rColorSegment[i] = rleft + i * ((rright - rleft)/nrSegments);
			gColorSegment[i] = gleft + i * ((gright - gleft)/nrSegments);
			bColorSegment[i] = bleft + i * ((bright - bleft)/nrSegments);
		}

		return null;
	}

	/**
	 * Creates a straight road. The user can influence the road's bumpyness
	 * by setting the bumpyness specification. A bumpyness of 0 would leave
	 * the entire road straight.
	 *
	 * This method interpolates color of road segments, between the left values
	 * and the right values
	 */
	public static String createStraightRoadInterpolateColors (double x1, 
		double y1, double x2, double y2, double thicknessLeft, 
		double thicknessRight, double bumpyness, int rleft, int gleft, 
		int bleft, int rright, int gright, int bright, int nrSegments, 
		boolean standAlone)
	{
		int rColorSegment [] = new int[nrSegments];
		int gColorSegment [] = new int[nrSegments];
		int bColorSegment [] = new int[nrSegments];

		for (int i = 0; i < nrSegments; i++)
		{
			// Integer division truncates the step, so the last segment may not reach the right
			// color; with rleft 0, rright 10 and 3 segments the step is 3, giving 0, 3, 6.
			rColorSegment[i] = rleft + i * ((rright - rleft)/nrSegments);
			gColorSegment[i] = gleft + i * ((gright - gleft)/nrSegments);
			bColorSegment[i] = bleft + i * ((bright - bleft)/nrSegments);
		}

		return createStraightRoad (x1, y1, x2, y2, thicknessLeft, 
			thicknessRight, bumpyness, rColorSegment, gColorSegment, 
			bColorSegment, nrSegments, standAlone);
	}


	public static String createStraightRoadAlternateColors(double x1, 
		double y1, double x2, double y2, double thicknessLeft, 
		double thicknessRight, double bumpyness, int r1, int g1, int b1, 
		int r2, int g2, int b2, int nrSegments, boolean standAlone)
	{
		int rColorSegment [] = new int[nrSegments];
		int gColorSegment [] = new int[nrSegments];
		int bColorSegment [] = new int[nrSegments];

		for (int i = 0; i < nrSegments; i++)
		{
			// Even-indexed segments take the first color and odd-indexed segments the second,
			// starting with the first color.
			if ((i%2) == 0) 
			{
				rColorSegment[i] = r1;
				gColorSegment[i] = g1;
				bColorSegment[i] = b1;
			}
			else
			{
				rColorSegment[i] = r2;
				gColorSegment[i] = g2;
				bColorSegment[i] = b2;
			}
		}

		return createStraightRoad (x1, y1, x2, y2, thicknessLeft, 
			thicknessRight, bumpyness, rColorSegment, gColorSegment, 
			bColorSegment, nrSegments, standAlone);
	}

	/**
	 * Creates a straight road. The user can set the roughness of the road
	 * using the bumpyness parameter.
	 *
	 * @param x1 The x coordinate of the left end of the road.
	 * @param y1 The y coordinate of the left end of the road.
	 * @param x2 The x coordinate of the right end of the road.
	 * @param y2 The y coordinate of the right end of the road.
	 * @param thicknessLeft Specifies how thick the road is on the left
	 * @param thicknessRight Specifies how thick the road is on the right
	 * @param bumpyness The range of the random offset of each segment edge.
	 * @param rColorSegmentVector The red value of each segment.
	 * @param gColorSegmentVector The green value of each segment.
	 * @param bColorSegmentVector The blue value of each segment.
	 * @param nrSegments The number of segments that make up the road.
	 * @param standAlone True: wrap the segments in a SolidStructure tag.
	 *
	 * @return The XML text describing the road segments.
	 */
	public static String createStraightRoad(double x1, double y1, 
		double x2, double y2, double thicknessLeft, double thicknessRight, 
		double bumpyness, int rColorSegmentVector[], 
		int gColorSegmentVector[], int bColorSegmentVector[], 
		int nrSegments, boolean standAlone)
	{
		// Used to hold the return String
		String temp = "";				

		if (standAlone) 
		{
			temp += "<SolidStructure relativeDistance=\"1.0\" ";
			temp += "id=\"straight_road\" >\n";
		}

		double curLeftX = x1;
		double curLeftY = y1;
		double curThickness = thicknessLeft;
		// Every segment rotates around the center of the whole road
		double rotx = (x2 - x1) / 2.0 + x1;
		double roty = (y2 - y1) / 2.0 + y1;
		// nrSegments must be at least 1; with 0 the loop emits no segments.
		double incX = (x2 - x1) / nrSegments;
		double incY = (y2 - y1) / nrSegments;
		double incThick = (thicknessRight - thicknessLeft) / nrSegments;
		// The bumps of the right edge of the previous segment, so that the
		// left edge of the next segment joins it
		double oldBumpUp = 0.0;
		double oldBumpDown = 0.0;

		for (int i = 0; i < nrSegments; i++)
		{
			// Each bump lies in the range from -bumpyness/2 to +bumpyness/2, so a bumpyness of 4
			// gives offsets between -2 and 2.
			double bumpUp = bumpyness * Math.random() - bumpyness / 2.0;
			double bumpDown = bumpyness * Math.random() - bumpyness / 2.0;
			// The road ends without a bump
			if (i == nrSegments - 1)
			{
				bumpUp = 0.0;
				bumpDown = 0.0;
			}

			temp += "<SolidStructureSegment ";
				temp += " x1 = \"" + curLeftX + "\" ";
				// The left edge reuses the previous segment's right-edge bumps, so adjacent
				// segments share corners and the outline has no gaps.
				temp += " y1 = \"" + (curLeftY + oldBumpUp - curThickness / 2.0) + "\" ";
				temp += " x2 = \"" + (curLeftX + incX) + "\" ";
				// The right edge uses the thickness at the segment's end; with thicknessLeft 10,
				// thicknessRight 20 and 2 segments, the first segment spans thickness 10 to 15.
				temp += " y2 = \"" + (curLeftY + bumpUp + incY - (curThickness + incThick) / 2.0) + "\" ";
				temp += " x3 = \"" + (curLeftX + incX) + "\" ";
				temp += " y3 = \"" + (curLeftY + bumpDown + incY + (curThickness + incThick) / 2.0) + "\" ";
				temp += " x4 = \"" + curLeftX + "\" ";
				temp += " y4 = \"" + (curLeftY + oldBumpDown + curThickness / 2.0) + "\" ";
				// Every segment carries the same rotation center, the midpoint of the whole road,
				// so a rotation turns the road as one piece.
				temp += " rotx = \"" + rotx + "\" ";
				temp += " roty = \"" + roty + "\" ";

				// Each color array must hold at least nrSegments entries or indexing throws.
				temp += " r = \"" + rColorSegmentVector[i] + "\" ";
				temp += " g = \"" + gColorSegmentVector[i] + "\" ";
				temp += " b = \"" + bColorSegmentVector[i] + "\" ";

			temp += " />\n";

			oldBumpUp = bumpUp;
			oldBumpDown = bumpDown;
			curLeftX += incX;
			curLeftY += incY;
			curThickness += incThick;
		}

		if (standAlone)
		{
			temp += "</SolidStructure>\n";
		}

		return temp;
	}
}
