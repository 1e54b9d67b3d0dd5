/*
 * Mass drawn as a red oval of random size. set copies another mass's position and velocity state,
 * clears its force and picks new dimensions, and paint centers the oval on the mass under the
 * given zoom and offset.
 */
import java.awt.Color;
import java.awt.Graphics;

class BloodyMass extends Mass
{
	public BloodyMass(double x, double y)
	{
		super(x, y);
	}
	
	// State
	double currentWidth = 10.0;

	double currentHeight = 10.0;

	public BloodyMass(Mass m)
	{
		super(m.x, m.y);
		set(m);
	}

	public void set(Mass m)
	{
		// Each dimension falls in the range from 8 up to but not including 20.
		currentWidth = 8.0 + 12.0 * Math.random();
		currentHeight = 8.0 + 12.0 * Math.random();

		this.x = m.x;
		this.y = m.y;
		this.newx = m.newx;
		this.newy = m.newy;
		this.vx = m.vx;
		this.vy = m.vy;
		this.newvx = m.newvx;
		this.newvy = m.newvy;
		this.fx = 0.0;
		this.fy = 0.0;
	}

	@Override
	public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset)
	{
		g.setColor(Color.red);
		g.fillOval((int) (zoomx * (x - (currentWidth / 2.0)) - xoffset),
				(int) (zoomy * (y - (currentHeight / 2.0)) - yoffset),
				(int) (zoomx * currentWidth), (int) (zoomy * currentHeight));
	}
}
