/*
 * Generates a random winding race track for a rocket and returns a complete level description as
 * one XML string. createRandomVertexList lays down a centerline of points, rejecting any new point
 * that lands inside a sphere built on an earlier segment. createTrack turns that centerline into
 * paired wall quads and fills a caller-supplied vector with one heading per vertex.
 * createRocketTrackLevel combines both with a starting gate, random obstacles, events and actions.
 * Obstacles are linked to their events and actions only through their index in one shared vector,
 * and every result depends on Math.random, so each call yields a different level.
 */
import java.util.Vector;

public class RocketTrackUtilities {	

	/**
	 * Returns the start point, then two points straight ahead along startDirection spaced
	 * startLength apart, then nrVertices random points, so a successful result has nrVertices + 3
	 * entries. Each random step picks a length in [minDistance, maxDistance) and turns the
	 * previous heading by an amount in [minDirChange, maxDirChange). A candidate is rejected if it
	 * falls inside any sphere built on an earlier random segment, and ten rejections for one
	 * vertex discard the whole path and start again from the start point.
	 */
	public static Vector createRandomVertexList(double startX, double startY, double startDirection, double startLength, double minDistance, double maxDistance, double minDirChange, double maxDirChange, int nrVertices) {
		// Holds one sphere per accepted random segment; the three lead-in points get none, so
		// candidates are never tested against the lead-in.
		Vector boundingSpheres = new Vector();
		Vector vertexList = new Vector();
		// Starts true so the outer loop runs at least once; each pass resets it, and only a run of
		// rejections sets it again.
		boolean failed = true;
		while (failed) {
			failed = false;
			vertexList.addElement(new Vec2D(startX, startY));		
			// The first random step turns relative to startDirection because the lead-in never
			// changes heading.
			double direction = startDirection;	
			Vec2D curPos = new Vec2D(startX, startY);
			Vec2D nextPos = new Vec2D(startX + startLength * Math.cos(startDirection), startY + startLength * Math.sin(startDirection));
			vertexList.addElement(nextPos);
			curPos = nextPos;
			// The second lead-in step reuses startDirection, so startDirection -π/2 with
			// startLength 10 begins the list with (0,0), (0,-10), (0,-20), up to rounding of cos.
			nextPos = new Vec2D(curPos.x + startLength * Math.cos(startDirection), curPos.y + startLength * Math.sin(startDirection));
			vertexList.addElement(nextPos);
			double testDirection = 0;
			double testLength = 0;
			Vec2D testNextPos = null;
			// Counts rejected candidates for the current vertex only; it is reset after each
			// accepted vertex, so the limit of ten applies per vertex, not per path.
			int nrFailures = 0;
			int maxFailures = 10;
			for (int i = 0; i < nrVertices; i++) {
				boolean vertexOk = false;
				while (!vertexOk) {
					testLength = minDistance + (maxDistance - minDistance) * Math.random();
					// Example: heading 0 with changes in [-π/4, π/4) gives a new heading within 45
					// degrees of the old one; headings accumulate, so over several steps the path
					// can curl back toward itself, which the sphere test guards against.
					testDirection = direction + minDirChange + (maxDirChange - minDirChange) * Math.random();
					testNextPos = curPos.plus(new Vec2D(testLength * Math.cos(testDirection), testLength * Math.sin(testDirection)));
					vertexOk = true;				
					for (int j = 0; j < boundingSpheres.size(); j++) {
						BoundingSphere bs = (BoundingSphere)boundingSpheres.elementAt(j);
						// Any hit rejects the candidate at once; a candidate that passes every
						// sphere keeps vertexOk true and ends the while loop.
						if (bs.within(testNextPos.x, testNextPos.y)) {
							vertexOk = false;
							nrFailures++;
							break;
						}
					}
					if (nrFailures >= maxFailures) {
						failed = true;
						break;
					}
				}
				if (failed) {
					// Clearing both vectors lets the next outer pass rebuild from the start point
					// without stale vertices or spheres.
					vertexList.removeAllElements();
					boundingSpheres.removeAllElements();
					break;
				}		
				nrFailures = 0;
				// The sphere is centered on the segment midpoint and built with the segment
				// length; it is added only after this vertex passed its own test, so it constrains
				// later vertices only.
				Vec2D middle = (curPos.mult(0.5)).plus(testNextPos.mult(0.5));
				Vec2D diff = testNextPos.minus(curPos);
				boundingSpheres.addElement(new BoundingSphere(middle.x, middle.y, diff.length()));
				vertexList.addElement(testNextPos);
				curPos = testNextPos;
				// The accepted heading becomes the base for the next turn, which is what makes
				// turns cumulative.
				direction = testDirection;
			}
		}
		return vertexList;
	}
	
	/**
	 * Builds wall geometry along the centerline: for each segment a left and a right quad whose
	 * inner face lies width from the centerline and whose outer face lies width + wallWidth away.
	 * It also appends to directions one entry for the first vertex and one per segment, so for two
	 * or more vertices directions ends as long as vertexList and index i matches vertex i. Element
	 * 0 is read before the loop, so vertexList must not be empty. With standAlone the quads are
	 * wrapped in their own SolidStructure element.
	 */
	public static String createTrack(Vector vertexList, Vector directions, double width, double wallWidth, boolean standAlone) {
		String temp = "";
		if (standAlone)	temp = "<SolidStructure relativeDistance=\"1.0\" id=\"track\" >\n";
		Vec2D v0 = (Vec2D)vertexList.elementAt(0);
		Vec2D diff1, diff2, perp, oldPerp;
		// Null marks the first segment, whose start edge has no earlier joint to share.
		oldPerp = null;
		for (int i = 0; i < vertexList.size() - 1; i++) {
			Vec2D v3 = null;
			Vec2D v1 = (Vec2D)vertexList.elementAt(i);
			Vec2D v2 = (Vec2D)vertexList.elementAt(i + 1);
			diff1 = v2.minus(v1).normalize();
			diff2 = null;
			perp = null;
			if (i < vertexList.size() - 2) {
				v3 = (Vec2D)vertexList.elementAt(i + 2);
				diff2 = v3.minus(v2).normalize();
				// At an inner vertex the normal is taken from the sum of the two unit directions,
				// the bisector of the bend, so the quads on both sides of the joint end on the
				// same line. Example: directions (0,-1) then (1,0) sum to (1,-1), whose normal
				// runs along the corner's diagonal.
				perp = diff1.plus(diff2).perpendicular().normalize();
			}	
			if (oldPerp == null) {
				oldPerp = diff1.perpendicular().normalize();
				directions.addElement(oldPerp.perpendicular().mult(-1));
			}
			// The last segment has no following direction, so its end edge is square to the
			// segment itself.
			if (i == vertexList.size() - 2) {
				perp = diff1.perpendicular().normalize();
			}
			// Each segment adds the heading at its end vertex v2, derived from that vertex's
			// normal by perpendicular() and negation.
			directions.addElement(perp.perpendicular().mult(-1));
			// Corners 1 and 2 lie on the start edge at v1, and corners 3 and 4 lie on the end edge
			// at v2; odd corners are on the outer wall face and even ones on the inner face.
			// Example: v1 (0,0), oldPerp (1,0), width 170 and wallWidth 100 give left corners
			// (270,0) and (170,0).
			double leftCurveX1 = v1.x  + (width + wallWidth) * oldPerp.x;
			double leftCurveY1 = v1.y  + (width + wallWidth) * oldPerp.y;
			double leftCurveX2 = v1.x  + width * oldPerp.x;
			double leftCurveY2 = v1.y  + width * oldPerp.y;
			double leftCurveX3 = v2.x  + (width + wallWidth) * perp.x;
			double leftCurveY3 = v2.y  + (width + wallWidth) * perp.y;
			double leftCurveX4 = v2.x  + width * perp.x;
			double leftCurveY4 = v2.y  + width * perp.y;
			// The right wall mirrors the left one by subtracting the same offsets.
			double rightCurveX1 = v1.x  - (width + wallWidth) * oldPerp.x;
			double rightCurveY1 = v1.y  - (width + wallWidth) * oldPerp.y;
			double rightCurveX2 = v1.x  - width * oldPerp.x;
			double rightCurveY2 = v1.y  - width * oldPerp.y;
			double rightCurveX3 = v2.x  - (width + wallWidth) * perp.x;
			double rightCurveY3 = v2.y  - (width + wallWidth) * perp.y;
			double rightCurveX4 = v2.x  - width * perp.x;
			double rightCurveY4 = v2.y  - width * perp.y;
			// nearly straight segments get interpolated colors, sharper curves get alternating warning colors
			if (Math.abs(oldPerp.dot(perp)) > 0.9) {
				// A dot product above 0.9 between the two unit normals means a bend of less than
				// about 25.8 degrees, since acos(0.9) ≈ 25.8°.
				temp += StructureUtilities.createCurveInterpolateColors(leftCurveX1, leftCurveY1, 
					leftCurveX2, leftCurveY2, leftCurveX3, leftCurveY3, leftCurveX4, leftCurveY4, 
						100, 100, 100, 200, 200, 200, 3, !standAlone);
				temp += StructureUtilities.createCurveInterpolateColors(rightCurveX1, rightCurveY1, 
					rightCurveX2, rightCurveY2, rightCurveX3, rightCurveY3, rightCurveX4, rightCurveY4, 
						100, 100, 100, 200, 200, 200, 3, !standAlone);
			}		
			else {
			temp += StructureUtilities.createCurveAlternateColors(
				leftCurveX1, leftCurveY1, 
				leftCurveX2, leftCurveY2, 
				leftCurveX3, leftCurveY3, 
				leftCurveX4, leftCurveY4, 
				230, 230, 230, 200, 0, 0, 4, !standAlone);
			temp += StructureUtilities.createCurveAlternateColors(
				rightCurveX1, rightCurveY1, 
				rightCurveX2, rightCurveY2, 
				rightCurveX3, rightCurveY3, 
				rightCurveX4, rightCurveY4, 
				230, 230, 230, 200, 0, 0, 4, !standAlone);
			}			
			// The end normal becomes the next segment's start normal, so consecutive quads share
			// their joint edge.
			oldPerp = perp;
		}
		if (standAlone) temp += "</SolidStructure>";
		return temp;
	}

	/**
	 * Assembles a whole level as one XML string: a timer and message lists, the generated track,
	 * obstacles, a two-part starting gate, one or two rockets, and the events, actions and
	 * event-action pairs that run a race from a start box to an end box. nrSegments is the number
	 * of random vertices, so the centerline has nrSegments + 3 points. With multiplayer, a second
	 * rocket, its own end event and a win flag are added, and the first finisher stops the shared
	 * timer.
	 */
	public static String createRocketTrackLevel(String rocketFilename, boolean multiplayer, int nrSegments) {
		String temp = "";
		temp += "<level multiplayer=\"" + multiplayer + "\" record_events=\"true\" parent=\"menu.xml\" zoom=\"0.12\" id=\"generated_track\" g=\"0\" kv=\"0.01\" bg_r=\"20\"  bg_g=\"20\" bg_b=\"20\">\n";
		temp += "<abstract_objects>\n";
		temp += "<GameTimer id=\"timer\" text=\"Timer:\" visible=\"true\" start_time=\"0\" font_size=\"17\" stop_time=\"-1\" count_down=\"false\" x=\"20\" y=\"380\" />\n";
		temp += LevelUtilities.createMessageList("message_list", 0);
		// Both win flags are declared even for one player, because player 1's finish condition
		// tests player_2_won, which then stays false.
		temp += "<BooleanVariable id=\"player_1_won\" value=\"false\" />\n";
		temp += LevelUtilities.createMessageList("message_list_2", 1);
		temp += "<BooleanVariable id=\"player_2_won\" value=\"false\" />\n";
		temp += "</abstract_objects>\n";		
		ComposedSpringObject cso = new ComposedSpringObject();
		// filename is set before init(), which loads the rocket so its bounding box can size the
		// track.
		cso.filename = rocketFilename;
		cso.init();
		double rocketWidth = (cso.getMaxX() - cso.getMinX());
		double rocketHeight = (cso.getMaxY( ) - cso.getMinY());
		// trackWidth is the offset from the centerline to each inner wall face, so the corridor is
		// 3.4 rocket widths wide; a rocket 100 wide gets trackWidth 170 and 340 units between the
		// walls.
		double trackWidth = rocketWidth * 1.7;
		Vec2D startPosition = new Vec2D(0,0);
		// The track starts at the origin heading toward negative y, with lead-in steps of two
		// rocket heights, random steps of three to seven rocket heights, and turns of up to 45
		// degrees either way per step.
		Vector vertexList = RocketTrackUtilities.createRandomVertexList(startPosition.x, startPosition.y, -Math.PI / 2, rocketHeight * 2, rocketHeight * 3, rocketHeight * 7, -Math.PI / 4, Math.PI / 4, nrSegments);
		Vec2D endPosition = (Vec2D)vertexList.elementAt(vertexList.size() - 1);	
		Vector obstacles = new Vector();
		double obstacleProbability = 0.2;
		temp += "<solid_objects>\n";
		double wallWidth = 100;
		Vector directions = new Vector();
		// Passing false emits the quads directly inside solid_objects; directions is filled here
		// and read by the obstacle loop below.
		temp += RocketTrackUtilities.createTrack(vertexList, directions, trackWidth, wallWidth, false);
		for (int i = 0; i < vertexList.size(); i++) {
			double rndOutcome = Math.random();
			// Indices 0 to 2 are the start point and the straight lead-in, so obstacles appear
			// only from the fourth vertex on, each later vertex getting one with probability 0.2.
			if (rndOutcome < obstacleProbability && i > 2) {
				Vec2D v = (Vec2D)vertexList.elementAt(i);
				Vec2D dir = (Vec2D)directions.elementAt(i);
				// The second draw splits obstacles into four equally likely kinds by quarters of
				// [0, 1).
				double rndOutcome2 = Math.random();
				Vec2D perp = dir.perpendicular();
				if (rndOutcome2 < 0.25) {
					// A single bar 1.2 times trackWidth long and trackWidth/8 thick, centered on
					// the vertex.
					RotatingObstacle ro = new RotatingObstacle();
					ro.direction = dir;
					ro.position = new Vec2D(v.x, v.y);
					ro.width = trackWidth * 1.2;
					ro.height = trackWidth / 8;
					// Speed lies in [0.003, 0.01); when clockwise is not set to true, the speed is
					// negated, and that sign reaches the MovementAction as inc_angle.
					ro.rotationSpeed = 0.007*Math.random() + 0.003;
					if (Math.random() < 0.5) ro.clockwise = true;
					if (!ro.clockwise) {
						ro.rotationSpeed *= -1;
					}						
					obstacles.addElement(ro);
				}
				else if (rndOutcome2 < 0.5) {
					double freq = 0.01 * Math.random() + 0.005;
					// Two pushers sit on the inner wall lines, at plus and minus trackWidth along
					// the normal, with opposite directions and one shared frequency in [0.005,
					// 0.015).
					SinusodialPushingObstacle spo = new SinusodialPushingObstacle();
					spo.direction = perp;
					spo.position = new Vec2D(v.x, v.y);
					spo.position.x += perp.x * trackWidth;
					spo.position.y += perp.y * trackWidth;
					spo.width = trackWidth;
					spo.height = trackWidth;
					spo.amplitude = trackWidth / 2;
					spo.frequency = freq;
					SinusodialPushingObstacle spo2 = new SinusodialPushingObstacle();
					spo2.direction = perp.mult(-1);
					spo2.position = new Vec2D(v.x, v.y);
					spo2.position.x -= perp.x * trackWidth;
					spo2.position.y -= perp.y * trackWidth;
					spo2.width = trackWidth;
					spo2.height = trackWidth;
					spo2.amplitude = trackWidth / 2;
					spo2.frequency = freq;
					obstacles.addElement(spo);
					obstacles.addElement(spo2);
				}
				else if (rndOutcome2 < 0.75) {
					RotatingObstacle ro = new RotatingObstacle();
					ro.direction = dir;
					ro.width = trackWidth / 2;
					ro.height = trackWidth / 20;
					ro.position = new Vec2D(v.x, v.y);
					// Each blade's center lies 0.75 trackWidth from the centerline, that is, half
					// a blade width in from the inner wall face.
					ro.position.x += perp.x * (trackWidth - ro.width / 2.0);
					ro.position.y += perp.y * (trackWidth - ro.width / 2.0);
					ro.rotationSpeed = 0.02*Math.random() + 0.01;
					if (Math.random() < 0.5) ro.clockwise = true;
					if (!ro.clockwise) {
						ro.rotationSpeed *= -1;
					}				
					RotatingObstacle ro2 = new RotatingObstacle();
					ro2.direction = dir;
					ro2.width = trackWidth / 2;
					ro2.height = trackWidth / 20;
					ro2.position = new Vec2D(v.x, v.y);
					ro2.position.x -= perp.x * (trackWidth  - ro.width / 2.0);
					ro2.position.y -= perp.y * (trackWidth  - ro.width / 2.0);
					// The second blade turns at the opposite speed so the pair mirror each other;
					// its clockwise flag is left unset.
					ro2.rotationSpeed = -ro.rotationSpeed;	
					obstacles.addElement(ro);				
					obstacles.addElement(ro2);				
				}
				else {
					double freq = 0.01 * Math.random() + 0.005;
					OneShotPushingObstacle spo = new OneShotPushingObstacle();
					spo.direction = perp;
					spo.position = new Vec2D(v.x, v.y);
					spo.position.x += perp.x * trackWidth;
					spo.position.y += perp.y * trackWidth;
					spo.width = trackWidth;
					spo.height = trackWidth;
					spo.amplitude = trackWidth / 2;
					spo.frequency = -freq;
					// π/freq is half the period of sin(freq·t); for freq 0.01 the duration is
					// (int)314.159… = 314.
					spo.duration = (int)(Math.PI / freq);
					// The trigger point lies trackWidth along the heading from the vertex; a box
					// around it fires the push later.
					spo.triggerPosition = new Vec2D(v.x, v.y);
					spo.triggerPosition.x += dir.x * trackWidth;
					spo.triggerPosition.y += dir.y * trackWidth;
					OneShotPushingObstacle spo2 = new OneShotPushingObstacle();
					spo2.direction = perp.mult(-1);
					spo2.position = new Vec2D(v.x, v.y);
					spo2.position.x -= perp.x * trackWidth;
					spo2.position.y -= perp.y * trackWidth;
					spo2.width = trackWidth;
					spo2.height = trackWidth;
					spo2.amplitude = trackWidth / 2;
					spo2.frequency = -freq;
					spo2.duration = spo.duration;
					spo2.triggerPosition = new Vec2D(v.x, v.y);
					spo2.triggerPosition.x = v.x + dir.x * trackWidth;
					spo2.triggerPosition.y = v.y + dir.y * trackWidth;
					obstacles.addElement(spo);
					obstacles.addElement(spo2);
				}
			}
		}
		
		// The index i becomes the obstacle's id suffix, and the event, action and pairing loops
		// below use the same index, so the vector must not be reordered between them.
		for (int i = 0; i < obstacles.size(); i++) {
			Obstacle o = (Obstacle)obstacles.elementAt(i);
			if (o instanceof RotatingObstacle) {
				RotatingObstacle ro = (RotatingObstacle)o;
				temp += ObstacleUtilities.createRotatingObstacle("obstacle_" + i, ro.position.x, ro.position.y, ro.width, ro.height, ro.direction, ro.clockwise);
			}
			else if (o instanceof SinusodialPushingObstacle) {
				SinusodialPushingObstacle spo = (SinusodialPushingObstacle)o;
				temp += ObstacleUtilities.createPushingObstacle("obstacle_" + i, spo.position.x, spo.position.y, spo.width, spo.height, spo.direction);
			}
		}
		
		// The starting gate is two slabs across the track one rocket height ahead of the start,
		// each reaching from the centerline to the outer wall face and pivoting near its outer end
		// at rotx, roty.
		temp += "<SolidStructure relativeDistance=\"1.0\" id=\"wall_1\" >\n";
		temp += "<SolidStructureSegment " + " x1 = \"" + (startPosition.x - trackWidth - wallWidth) + "\" " + " y1 = \"" + (startPosition.y - rocketHeight) + "\" " + " x2 = \"" + (startPosition.x) + "\" " + " y2 = \"" + (startPosition.y - rocketHeight) + "\" " + " x3 = \"" + (startPosition.x) + "\" " + " y3 = \"" + (startPosition.y - rocketHeight + wallWidth) + "\" " + " x4 = \"" + (startPosition.x - trackWidth - wallWidth) + "\" " + " y4 = \"" + (startPosition.y - rocketHeight + wallWidth) + "\" " + " rotx = \"" + (startPosition.x - trackWidth - wallWidth / 2) + "\" " + " roty = \"" + (startPosition.y - rocketHeight + wallWidth / 2) + "\" " + " r = \"127\" " + " g = \"127\" " + " b = \"127\" " + " />\n";
		temp += "</SolidStructure>";
		temp += "<SolidStructure relativeDistance=\"1.0\" id=\"wall_2\" >\n";
		temp += "<SolidStructureSegment " + " x1 = \"" + (startPosition.x) + "\" " + " y1 = \"" + (startPosition.y - rocketHeight) + "\" " + " x2 = \"" + (startPosition.x + trackWidth + wallWidth) + "\" " + " y2 = \"" + (startPosition.y - rocketHeight) + "\" " + " x3 = \"" + (startPosition.x + trackWidth + wallWidth) + "\" " + " y3 = \"" + (startPosition.y - rocketHeight + wallWidth) + "\" " + " x4 = \"" + (startPosition.x) + "\" " + " y4 = \"" + (startPosition.y - rocketHeight + wallWidth) + "\" " + " rotx = \"" + (startPosition.x + trackWidth + wallWidth / 2) + "\" " + " roty = \"" + (startPosition.y - rocketHeight + wallWidth / 2) + "\" " + " r = \"127\" " + " g = \"127\" " + " b = \"127\" " + " />\n";
		temp += "</SolidStructure>";
		temp += "</solid_objects>\n";
		temp += "<spring_objects>\n";
		if (multiplayer) {
			// Two rockets start side by side around the centerline; the_object gets its own colors
			// and the W, A, S, D keys, while the_object_2 takes whatever its file defines.
			temp += "  <ComposedSpringObject x = \"" + (startPosition.x + rocketWidth * 0.1) + "\" y = \"" + (startPosition.y - rocketHeight / 2) + "\" id = \"the_object_2\" filename = \"" + rocketFilename + "\" />\n";
			temp += "  <ComposedSpringObject x = \"" + (startPosition.x - rocketWidth * 1.1) + "\" y = \"" + (startPosition.y - rocketHeight / 2) + "\" id = \"the_object\" filename = \"" + rocketFilename + "\" >\n";
			temp += "    <IntegerParameter id=\"red_1\" value=\"153\" />\n";
			temp += "    <IntegerParameter id=\"red_2\" value=\"120\" />\n";	
			temp += "    <IntegerParameter id=\"blue_1\" value=\"0\" />\n";	
			temp += "    <IntegerParameter id=\"green_1\" value=\"0\" />\n";	
			temp += "    <KeyParameter id=\"forward_key\" value=\"VK_W\" />\n";	
			temp += "    <KeyParameter id=\"backward_key\" value=\"VK_S\" />\n";	
			temp += "    <KeyParameter id=\"left_key\" value=\"VK_A\" />\n";	
			temp += "    <KeyParameter id=\"right_key\" value=\"VK_D\" />\n";	
			temp += "  </ComposedSpringObject>\n";
		}
		else {
			// A single rocket is centered on the start point.
			temp += "  <ComposedSpringObject x = \"" + (startPosition.x - rocketWidth / 2) + "\" y = \"" + (startPosition.y - rocketHeight / 2) + "\" id = \"the_object\" filename = \"" + rocketFilename + "\" />\n";
		}
		temp += "</spring_objects>\n";
		temp += "<behavior>\n";
		temp += "<events>\n";
		temp += "  <AlwaysEvent id=\"always\" />\n";
		// Only the_object can trigger the start; the box extends trackWidth each way around the
		// start point.
		temp += "  <PositionEvent id=\"object_at_start\" object=\"the_object\" y_greater_than=\"" + (startPosition.y - trackWidth) + "\" y_less_than=\"" + (startPosition.y + trackWidth) + "\" x_greater_than=\"" + (startPosition.x - trackWidth) + "\" x_less_than=\"" + (startPosition.x + trackWidth) + "\" />\n";
		temp += "  <PositionEvent id=\"object_at_end\" object=\"the_object\" y_greater_than=\"" + (endPosition.y - trackWidth) + "\" y_less_than=\"" + (endPosition.y + trackWidth) + "\" x_greater_than=\"" + (endPosition.x - trackWidth) + "\" x_less_than=\"" + (endPosition.x + trackWidth) + "\" />\n";
		if (multiplayer) {
			temp += "  <PositionEvent id=\"object_at_end_2\" object=\"the_object_2\" y_greater_than=\"" + (endPosition.y - trackWidth) + "\" y_less_than=\"" + (endPosition.y + trackWidth) + "\" x_greater_than=\"" + (endPosition.x - trackWidth) + "\" x_less_than=\"" + (endPosition.x + trackWidth) + "\" />\n";
		}
		for (int i = 0; i < obstacles.size(); i++) {
			Obstacle o = (Obstacle)obstacles.elementAt(i);
			// Each one-shot obstacle gets a 400 by 400 trigger box, 200 each way of its trigger
			// point, for each player.
			int triggerWidth = 200;
			if (o instanceof OneShotPushingObstacle) {
				OneShotPushingObstacle spo = (OneShotPushingObstacle)o;
				temp += "  <PositionEvent id=\"object_at_obstacle_" + i + "\" object=\"the_object\" y_greater_than=\"" + (spo.triggerPosition.y - triggerWidth) + "\" y_less_than=\"" + (spo.triggerPosition.y + triggerWidth) + "\" x_greater_than=\"" + (spo.triggerPosition.x - triggerWidth) + "\" x_less_than=\"" + (spo.triggerPosition.x + triggerWidth) + "\" />\n";
				if (multiplayer) {
					temp += "  <PositionEvent id=\"object_2_at_obstacle_" + i + "\" object=\"the_object_2\" y_greater_than=\"" + (spo.triggerPosition.y - triggerWidth) + "\" y_less_than=\"" + (spo.triggerPosition.y + triggerWidth) + "\" x_greater_than=\"" + (spo.triggerPosition.x - triggerWidth) + "\" x_less_than=\"" + (spo.triggerPosition.x + triggerWidth) + "\" />\n";
				}
			}
		}
		temp += "</events>\n";
		temp += "<actions>\n";
		for (int i = 0; i < obstacles.size(); i++) {
			Obstacle o = (Obstacle)obstacles.elementAt(i);
			if (o instanceof RotatingObstacle) {
				RotatingObstacle ro = (RotatingObstacle)o;				
				// nr_angle 99999999 keeps the rotation going for the whole race in practice.
				temp += "  <MovementAction id=\"move_obstacle_" + i + "\" object=\"obstacle_" + i + "\" inc_angle=\"" + ro.rotationSpeed  + "\" nr_angle=\"" + 99999999 + "\" />\n";
			}
			else if (o instanceof OneShotPushingObstacle) {
				OneShotPushingObstacle spo = (OneShotPushingObstacle)o;
				// The amplitude vector is the push direction scaled by half trackWidth; the
				// duration limits the movement to the half period computed earlier.
				temp += "  <SinusodialMovementAction id=\"move_obstacle_" + i + "\" object=\"obstacle_" + i + "\" ax=\"" + spo.direction.x * spo.amplitude + "\" ay=\"" + spo.direction.y * spo.amplitude + "\" wx=\"" + spo.frequency + "\" wy=\"" + spo.frequency + "\" duration=\"" + spo.duration + "\" />\n";
			}
			else if (o instanceof SinusodialPushingObstacle) {
				SinusodialPushingObstacle spo = (SinusodialPushingObstacle)o;
				temp += "  <SinusodialMovementAction id=\"move_obstacle_" + i + "\" object=\"obstacle_" + i + "\" ax=\"" + spo.direction.x * spo.amplitude + "\" ay=\"" + spo.direction.y * spo.amplitude + "\" wx=\"" + spo.frequency + "\" wy=\"" + spo.frequency + "\" duration=\"" + 99999999 + "\" />\n";
			}
		}
		temp += "  <SerialCombinedAction id=\"start_action\" >\n";
		// Each delay pairs with the text at the same index; Go! has no delay before the timer
		// starts and the gate opens.
		String texts[] = { "Ready!", "Steady!", "Go!" };
		int delays[] = { 100, 100, 0 }; 
		if (multiplayer) {
			temp += LevelUtilities.createTextSequenceWithDelaysForTwo("message_list", "message_list_2", texts, delays);
		}
		else {
			temp += LevelUtilities.createTextSequenceWithDelays("message_list", texts, delays);
		}
		temp += "    <ParallelCombinedAction id=\"null\" >\n";
		temp += "      <StartTimerAction  id=\"start_timer\"  timer=\"timer\"  />\n";
		// The two gate halves turn in opposite senses by 0.03 per step for 55 steps, 1.65 radians
		// or about 94.5 degrees each.
		temp += "      <MovementAction  id=\"turn_wall_1\"  object=\"wall_1\" inc_angle=\"" + -0.03 + "\"  nr_angle=\"" + 55 + "\"  duration=\"" + 0 + "\"  />\n";
		temp += "      <MovementAction  id=\"turn_wall_2\"  object=\"wall_2\" inc_angle=\"" + 0.03 + "\"  nr_angle=\"" + 55 + "\"  duration=\"" + 0 + "\"  />\n";
		temp += "    </ParallelCombinedAction>\n";
		temp += "  </SerialCombinedAction>\n";
		temp += "  <SetVariableAction id=\"set_player_1_won\" variable=\"player_1_won\" new_value=\"" + true + "\" />\n";
		if (multiplayer) {
			temp += "  <SetVariableAction id=\"set_player_2_won\" variable=\"player_2_won\" new_value=\"" + true + "\" />\n";		
		}
		// A finishing rocket stops the timer and is congratulated only if the other player has not
		// already won, so only the earlier finisher gets the message.
		temp += "  <ConditionalAction id=\"stop_timer_when_finished\" >\n";
		temp += "    <AndCondition>\n";
		temp += "      <VariableCondition var=\"player_2_won\" equals=\"false\" />\n";
		temp += "    </AndCondition>\n";
		temp += "    <SerialCombinedAction>\n";
		temp += "      <ParallelCombinedAction>\n";
		temp += "        <StopTimerAction id=\"stop_timer\" timer=\"timer\" />\n";
		temp += "        <ShowTextAction message_list=\"message_list\" text=\"Congratulations, you won the race!!!\"/>\n";
		temp += "      </ParallelCombinedAction>\n";
		temp += "    </SerialCombinedAction>\n";
		temp += "  </ConditionalAction>\n";
		if (multiplayer) {
			temp += "  <ConditionalAction id=\"stop_timer_when_finished_2\" >\n";
			temp += "    <AndCondition>\n";
			temp += "      <VariableCondition var=\"player_1_won\" equals=\"false\" />\n";
			temp += "    </AndCondition>\n";
			temp += "    <SerialCombinedAction>\n";
			temp += "      <ParallelCombinedAction>\n";
			temp += "        <StopTimerAction id=\"stop_timer\" timer=\"timer\" />\n";
			temp += "        <ShowTextAction message_list=\"message_list_2\" text=\"Congratulations, you won the race!!!\"/>\n";
			temp += "      </ParallelCombinedAction>\n";
			temp += "    </SerialCombinedAction>\n";
			temp += "  </ConditionalAction>\n";
		}
		temp += "</actions>\n";
		// One-shot obstacles are bound to their trigger events, and rotating and endlessly
		// swinging ones to the always event; the one-shot test comes first, so it takes precedence
		// if a one-shot obstacle is also a SinusodialPushingObstacle.
		for (int i = 0; i < obstacles.size(); i++) {
			Obstacle o = (Obstacle)obstacles.elementAt(i);
			if (o instanceof OneShotPushingObstacle) {
				temp += "<event_action_pair event=\"object_at_obstacle_" + i  + "\" action=\"move_obstacle_" + i + "\" />\n";
				if (multiplayer) {
					temp += "<event_action_pair event=\"object_2_at_obstacle_" + i  + "\" action=\"move_obstacle_" + i + "\" />\n";
				}
			}
			else if (o instanceof RotatingObstacle || o instanceof SinusodialPushingObstacle) {
				temp += "<event_action_pair event=\"always\" action=\"move_obstacle_" + i + "\" />\n";
			}
		}
		temp += "<event_action_pair event=\"object_at_start\" action=\"start_action\" />\n";
		// Setting the win flag and running the finish conditional both hang on the same end event.
		temp += "<event_action_pair event=\"object_at_end\" action=\"set_player_1_won\" />\n";
		temp += "<event_action_pair event=\"object_at_end\" action=\"stop_timer_when_finished\" />\n";
		if (multiplayer) {
			temp += "<event_action_pair event=\"object_at_end_2\" action=\"set_player_2_won\" />\n";
			temp += "<event_action_pair event=\"object_at_end_2\" action=\"stop_timer_when_finished_2\" />\n";
		}
		temp += "</behavior>\n";
		temp += "<center_mass ref=\"the_object\" />\n";
		temp += "<key_listener ref=\"the_object\" />\n";
		if (multiplayer) {
			temp += "<center_mass_2 ref=\"the_object_2\" />\n";
			temp += "<key_listener ref=\"the_object_2\" />\n";
		}
		temp += "</level>\n";
		return temp;
	}
	
	public static void main(String[] args) {
		// Prints a two-player level with 30 random segments built around rocket_1.xml.
		System.out.println(RocketTrackUtilities.createRocketTrackLevel("rocket_1.xml", true, 30));
	}

}
