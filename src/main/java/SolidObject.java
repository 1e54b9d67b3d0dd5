/*
 * Fixed obstacle that bounces a colliding mass off a surface at angle angl. collide reflects the
 * mass's velocity relative to this object's own velocity. It then subtracts a clamped friction
 * along the surface and moves the mass by one time step.
 */
import java.util.Vector;

class SolidObject extends PhysicalObject
{
public SolidObject() { }

public double kf = 1.0;

public void checkAndUpdateWithin(Vector masses, BoundingSphere sphere)
{
}
double vx = 0, vy = 0;
double maximumFriction = 80;

public void collide(double angl, Mass m)
{
	m.collided = true;
	double angv = Math.atan2(m.newvy, m.newvx);
	// Mirrors the velocity direction about the surface line.
	double newAngle = 2 * angl - angv;

	double totVel = Math.sqrt((m.newvx - vx) * (m.newvx - vx) + (m.newvy  - vy) * (m.newvy - vy)); 
	double oldvx = m.newvx, oldvy = m.newvy;
	m.collidevx = totVel * Math.cos(newAngle);
	m.collidevy = totVel * Math.sin(newAngle);

	// friction
		double totveldiff = Math.sqrt(
		(m.collidevx - oldvx) * (m.collidevx - oldvx) +
		(m.collidevy - oldvy) * (m.collidevy - oldvy));
		// Example: angl 0 and velocity (3,-4) reflect to (3,4), a change of 8; friction is 8 times
		// cos(0.927) = 4.8, giving (-1.8, 4).
		double totfrict = totveldiff * kf * Math.cos(angl - angv);
	
		if (totfrict > maximumFriction)
		{
			totfrict = maximumFriction;
		}
		if (totfrict < -maximumFriction)
		{
			totfrict = -maximumFriction;
		}
		
		m.collidevx -= totfrict * Math.cos(angl);
		m.collidevy -= totfrict * Math.sin(angl);

		m.newx += Simulator.timeFactor * m.collidevx;
		m.newy += Simulator.timeFactor * m.collidevy;

	if (counter == 3)
	{
		System.out.println("after third collide angl = " + angl);
		m.print();
		System.out.println("totfrict = " + totfrict);
		System.out.println("totveldiff = " + totveldiff);
		System.out.println("totvel = " + totVel);
		System.exit(0);
	}
}
static int counter = 0;
void calculateNormals()
{
}


}
