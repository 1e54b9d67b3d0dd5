/**
 * Moves an object sinusoidally around the rotation centre recorded by init, for duration calls.
 * Each execute call advances time by one tick. It sets x and y to the reference point plus
 * amplitude times a sine, and applies the angle motion as increments.
 */
public class SinusodialMovementAction extends GameAction
{
public PhysicalObject object;
public double ax = 0;
public double wx = 0;
public double ay = 0;
public double wy = 0;
public double wy_off = 0;
public double wx_off = 0;

public double angle_amp = 0;
public double angle_w = 0;
public double angle_off = 0;
double refx, refy;

int timeLeft;
int currentTime;

public String toXML()
{
		return
		  "<SinusodialMovementAction " +
		  " id=\"" + id + "\" " +
		  " object=\"" + object.id + "\" " +
		  " ax=\"" + ax + "\" " +
		  " wx=\"" + wx + "\" " +
		  " wx_off=\"" + wx_off + "\" " +
		  " ay=\"" + ay + "\" " +
		  " wy=\"" + wy + "\" " +
		  " wy_off=\"" + wy_off + "\" " +
		  " angle_amp=\"" + angle_amp + "\" " +
		  " angle_w=\"" + angle_w + "\" " +
		  " angle_off=\"" + angle_off + "\" " +
		  " duration=\"" + duration + "\" " +
		  " />\n";
}



/**
 * Must run before execute; it fixes the centre and restarts the countdown.
 */
public void init()
{
	refx = object.getRotX();
	refy = object.getRotY();
	timeLeft = duration;
	currentTime = 0;
}

double currentAngle = 0, oldAngle = 0;
boolean first_time = true;

public void execute(Simulator simulator)
{
	executing = true;

	if (timeLeft > 0)
	{
		timeLeft--;
		currentTime++;
		// Example: ax 10, wx PI/2 and wx_off 0 at time 1 give refx + 10. The position is left
		// untouched when both amplitudes are zero.
		if ((ax != 0) || (ay != 0))
			object.setPosition(refx + ax * Math.sin(wx * currentTime + wx_off),
								refy + ay * Math.sin(wy * currentTime + wy_off));
		if (angle_amp != 0)
		{
			// rotate turns by a delta. The offset is applied once, and later calls turn by the
			// change since the last angle, so the total is angle_off plus angle_amp sin(angle_w
			// t).
			if (first_time)
			{
				object.rotate(angle_off);
				first_time = false;
			}
			currentAngle = angle_amp * Math.sin(angle_w * currentTime);
			object.rotate(currentAngle - oldAngle);
			oldAngle = currentAngle;
		}
	}
}

}
