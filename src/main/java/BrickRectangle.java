/*
 * Layered rectangle whose bricks use four grays from 0.5 down to 0.35, set after the parent
 * constructor runs.
 */
import java.awt.Color;

public class BrickRectangle extends LayeredRectangle {
	Color [] grays = {new Color(0.5f,0.5f,0.5f),
					  new Color(0.45f,0.45f,0.45f),
					  new Color(0.40f,0.40f,0.40f),
					  new Color(0.35f,0.35f,0.35f)};

	public BrickRectangle(double x, double y, double width, double height, double rotx,
			double roty, double angle, int nrBoardLevels) {
		super(x, y, width, height, rotx, roty, angle, nrBoardLevels);
		brickColors=grays;
	}

}
