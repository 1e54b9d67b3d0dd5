/*
 * Circle used for overlap tests against another circle, a mass or a point, and for drawing its
 * outline. Each test compares a squared distance with a squared radius, so no square root is
 * taken.
 */
import java.awt.Graphics;

public class BoundingSphere
{
	// Variables
	public double x;

	public double y;

	public double r;

	// Constructors & initialization
	public BoundingSphere()
	{
		x = 0.0;
		y = 0.0;
		r = 0.0;
	}

	public BoundingSphere(double x, double y, double r)
	{
		this.x = x;
		this.y = y;
		this.r = r;
	}

	// Utility functions
	public boolean within(BoundingSphere s)
	{
		// Touching circles do not count: centers 3 apart with radii 1 and 2 give 9 < 9, which is
		// false.
		if (((s.x - x) * (s.x - x) + (s.y - y) * (s.y - y)) < ((s.r + r) * (s.r + r)))
		{
			return true;
		} else
		{
			return false;
		}
	}

	public boolean within(Mass m)
	{
		// A mass lying exactly on the rim is outside.
		if (((m.x - x) * (m.x - x) + (m.y - y) * (m.y - y)) < (r * r))
		{
			return true;
		} else
		{
			return false;
		}
	}

	public boolean within(double testX, double testY)
	{
		if (((testX - x) * (testX - x) + (testY - y) * (testY - y)) < (r * r))
		{
			return true;
		} else
		{
			return false;
		}
	}

	public void paint(Graphics g, double zoom, double xoffset, double yoffset)
	{
		g.drawOval((int) (zoom * (x - r) - xoffset), (int) (zoom * (y - r) - yoffset),
				(int) (zoom * 2.0 * r), (int) (zoom * 2.0 * r));
	}
}
