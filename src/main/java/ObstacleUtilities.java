/**
 * Builds XML text for two solid obstacles, each a start tag, then quadrilateral segments placed
 * around (x, y) and aligned to the normalized direction, then an end tag. The pushing obstacle is
 * a pole standing on a wider base. The rotating obstacle is a rectangular body with two blades at
 * diagonally opposite corners, and the clockwise flag decides which corners.
 */
public class ObstacleUtilities {

	public static String createPushingObstacle(String id, double x, double y,
			double width, double height, Vec2D direction) {

		String temp = "";

		temp += StructureUtilities.createSolidStructureStartXML(1.0, id);

		//XXX for PushingObstacle
		double pusherHeight = height/6;
		double poleWidth = width /8;

		// The pole runs from the top of the base up to height/2; with the numbers above, that is x
		// -5..5 and y -20..30.
		temp += StructureUtilities
		.createAlignedRelativeSolidStructureSegmentXML(direction
				.normalize(), x, y, -poleWidth / 2,
				-height / 2 + pusherHeight, poleWidth / 2, -height / 2 + pusherHeight, poleWidth / 2,
				height / 2, -poleWidth / 2, height / 2, 0, 0,
				204, 102, 0);
		// The base is a trapezoid, full width at -height/2 and narrower by half the base height on
		// each side at its top, e.g. -40..40 narrowing to -35..35.
		temp += StructureUtilities
		.createAlignedRelativeSolidStructureSegmentXML(direction
				.normalize(), x, y, -width / 2, -height / 2,
				width / 2, -height / 2, width / 2 - pusherHeight / 2,
				-height / 2 + pusherHeight, -width / 2 + pusherHeight / 2,
				-height / 2 + pusherHeight, 0, 0, 100,
				100, 100);


		temp += StructureUtilities.createSolidStructureEndXML();

		return temp;

	}

	public static String createRotatingObstacle(String id, double x, double y,
			double width, double height, Vec2D direction, boolean clockwise) {

		String temp = "";

		//XXX Rotating obstacle constants
		double knifeWidth = width/7;
		double knifeLength = height*2.0;

		temp += StructureUtilities.createSolidStructureStartXML(1.0, id);

		temp += StructureUtilities
		.createAlignedRelativeSolidStructureSegmentXML(direction
				.normalize(), x, y, -width / 2,
				-height / 2, width / 2, -height / 2, width / 2,
				height / 2, -width / 2, height / 2, 0, 0,
				204, 102, 0);

		// Clockwise puts one blade toward -y from the bottom-left corner and one toward +y from
		// the top-right corner; otherwise they go from top-left and bottom-right. Each blade lists
		// its tip twice, so it forms a triangle.
		if (clockwise) {
			temp += StructureUtilities
			.createAlignedRelativeSolidStructureSegmentXML(direction
					.normalize(), x, y, -width / 2,
					-height / 2, -width / 2 + knifeWidth / 2, -height / 2
					- knifeLength, -width / 2 + knifeWidth / 2, -height
					/ 2 - knifeLength, -width / 2 + knifeWidth,
					-height / 2, 0, 0, 100, 100, 100);
			temp += StructureUtilities
			.createAlignedRelativeSolidStructureSegmentXML(direction
					.normalize(), x, y, width / 2 - knifeWidth,
					height / 2, width / 2, height / 2, width / 2
					- knifeWidth / 2, height / 2 + knifeLength,
					width / 2 - knifeWidth / 2, height / 2
					+ knifeLength, 0, 0, 100, 100, 100);
		} else {
			temp += StructureUtilities
			.createAlignedRelativeSolidStructureSegmentXML(direction
					.normalize(), x, y, -width / 2,
					height / 2, -width / 2 + knifeWidth / 2, height / 2
					+ knifeLength, -width / 2 + knifeWidth / 2, height
					/ 2 + knifeLength, -width / 2 + knifeWidth,
					height / 2, 0, 0, 100, 100, 100);
			temp += StructureUtilities
			.createAlignedRelativeSolidStructureSegmentXML(direction
					.normalize(), x, y, width / 2 - knifeWidth,
					-height / 2, width / 2, -height / 2, width / 2
					- knifeWidth / 2, -height / 2 - knifeLength,
					width / 2 - knifeWidth / 2, -height / 2
					- knifeLength, 0, 0, 100, 100, 100);
		}

		temp += StructureUtilities.createSolidStructureEndXML();
		return temp;

	}

}
