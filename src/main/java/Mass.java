/*
 * Models a point mass whose simulation step is split into stages: resetForces clears the force,
 * calculateExternalForces adds force-giver contributions plus gravity and linear drag,
 * calculateVelocities clamps the force and integrates it, calculateNewPositions advances the
 * pending position, and setNewValues commits it. Each stage reads what the previous one wrote, so
 * they need that order. Keys bound through the set...KeyCode methods add a constant push on every
 * tick while held.
 */
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.Vector;

public class Mass extends PhysicalObject implements InfoHolder {
	double fx;
	double fy;
	double vx;
	double vy;
	double newvx;
	double newvy;
	double collidevx;
	double collidevy;
	double newx;
	double newy;
	public double kg = 1.0;
	public double radius = 4.0;
	boolean collided = false;
	boolean destroyed = false;
	public boolean independent = false;
	/**
	 * Shared by all instances and bumped by each constructor, giving ids mass_0, mass_1 and so on.
	 */
	static int counter;
	public Mass() {
		id = "mass_"+counter;
		counter++;
	}
	@Override
	public String getInfo() {
		return toXML();
	}
	@Override
	public String toXML() {
		String temp = "<Mass x=\""+x+"\" "+
		"y=\""+y+"\" "+
		"id=\""+id+"\" ";
		
		if (independent)
			temp +="independent=\"true\" ";
		temp +="kg=\""+kg+"\" />\n";
		
		return temp;
	}
	@Override
	public Object clone() {
		// The copy gets a fresh id from the counter; collided, destroyed and the key bindings are
		// not copied.
		Mass m = new Mass(x,y);
		m.fx = fx;
		m.fy = fy;
		m.vx = vx;
		m.vy = vy;
		m.newvx = newvx;
		m.newvy = newvy;
		m.kg = kg;
		m.radius = radius;
		m.independent = independent;
		return m;
	}
public void paint(Graphics g, double zoom, double xoffset, double yoffset) {
		
	}
public Mass(final double x, final double y) {
	id = "mass_"+counter;
	counter++;
	this.x = x;
	this.y = y;
	init();
}

public Mass(final double x, final double y, final double kg) {
	id = "mass_"+counter;
	counter++;
	this.x = x;
	this.y = y;
	this.kg = kg;
	init();
}
@Override
public void init() {
	newx = x;
	newy = y;
}
int upKeyCode = 0;
int downKeyCode = 0;
int leftKeyCode = 0;
int rightKeyCode = 0;
double transIncr = 250;
boolean movingUp = false;
boolean movingDown = false;
boolean movingLeft = false;
boolean movingRight = false;

void setUpKeyCode(int code) {
	upKeyCode = code;
}
void setDownKeyCode(int code) {
	downKeyCode = code;
}
void setLeftKeyCode(int code) {
	leftKeyCode = code;
}
void setRightKeyCode(int code) {
	rightKeyCode = code;
}
public void print() {
	System.out.println(id+" x = "+x+" y = "+y+" collidevx = "+collidevx+" collidevy = "+collidevy);
}

@Override
public void tick(final int currentTime){
	// Each tick a held key adds transIncr (250) to the force, so opposite keys held together
	// cancel.
	if (movingUp) {
		fy -= transIncr;
	}
	if (movingDown) {
		fy += transIncr;
	}
	if (movingLeft) {
		fx -= transIncr;
	}
	if (movingRight) {
		fx += transIncr;
	}
}
@Override
public void keyPressed(KeyEvent e) {
	final int code = e.getKeyCode();
	if (code == upKeyCode) {
		movingUp = true;
	}
	else if (code == downKeyCode) {
		movingDown = true;
	}
	else if (code == leftKeyCode) {
		movingLeft = true;
	}
	else if (code == rightKeyCode) {
		movingRight = true;
	}
}
@Override
public void keyReleased(KeyEvent e) {
	final int code = e.getKeyCode();
	
	if (code == upKeyCode) {
		movingUp = false;
	}
	else if (code == downKeyCode) {
		movingDown = false;
	}
	else if (code == leftKeyCode) {
		movingLeft = false;
	}
	else if (code == rightKeyCode) {
		movingRight = false;
	}
}

@Override
public void resetForces() {
	fx = 0.0;
	fy = 0.0;
	collided = false;
}
@Override
public void calculateExternalForces(final double g, final double kv, final Vector fg) {

	for (int i = 0; i < fg.size(); i++) {
		final ForceGiver gp = (ForceGiver)fg.elementAt(i);
		gp.applyForce(this);
	}
	// Positive y points down, as movingUp subtracts from fy: gravity adds kg*g and drag opposes
	// velocity in proportion to kv.
	fy += kg*g-kv*vy;
	fx -= kv*vx;
	
}
double maxForce = 1000.0;
@Override
public void calculateVelocities() {
	// Clamps each force component to ±maxForce (fx 1500 becomes 1000) before the Euler step v +
	// timeFactor*f/kg.
	if (fx > maxForce)
		fx = maxForce;
	else if (fx < -maxForce)
		fx = -(maxForce);
	if (fy > maxForce)
		fy = maxForce;
	else if (fy < -maxForce)
		fy = -(maxForce);
	newvx = vx + (Simulator.timeFactor*fx)/kg;
	newvy = vy + (Simulator.timeFactor*fy)/kg;
	// Positions and the committed velocity are taken from collidevx and collidevy, not newvx and
	// newvy.
	collidevx = newvx;
	collidevy = newvy;
}

@Override
public void calculateNewPositions() {
	newx += (Simulator.timeFactor)*collidevx;
	newy += (Simulator.timeFactor)*collidevy;
}

@Override
public void setNewValues() {
	// While not activated, x, y and the velocity stay unchanged.
	if (activated) {
		x = newx;
		y = newy;
		vx = collidevx;
		vy = collidevy;
	}
}
@Override
public Mass getCenterMass() {
	return this;
}
/**
 * Clears velocities and resyncs the pending position to x, y; forces are left to resetForces.
 */
public void resetAllButPosition() {
	newx = x;
	newy = y;
	vx = 0.0;
	vy = 0.0;
	newvx = 0.0;
	newvy = 0.0;
}
}
