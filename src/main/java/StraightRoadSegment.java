/**
 * A road object with left and right coordinates and per-side thickness, and no methods.
 */
class StraightRoadSegment  extends RoadObject {

	double leftX;
	double leftY;
	double rightX;
	double rightY;
	double thicknessLeft;
	double thicknessRight;

}
