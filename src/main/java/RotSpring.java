/**
 * Spring whose end mass is pushed sideways by the built-up twist between a rotating start mass and
 * the spring's own direction. Each step, calculateForces first applies the plain spring forces. It
 * then calls calculateDiffAngle, which adds the start mass's angle change minus the spring
 * direction's change to diffAngle. That twist is clamped and turned into a force on the end mass
 * at right angles to the spring.
 */
public class RotSpring extends Spring {
    double origDiffAngleFrom, origDiffAngleTo;
    RotMass rotfrom, rotto;
    double kw = 400, springAngle, oldSpringAngle, diffSpring, diffRot,
	   diffAngle;
    int angleMode = 0;

    public RotSpring(RotMass from, RotMass to) {
	super(from, to);
	rotfrom = from;
	rotto = to;
	// Spring direction at creation, so the first step's change is measured from here.
	springAngle = Math.atan2(to.y - from.y, to.x - from.x);
	oldSpringAngle = springAngle;
    }

    /**
     * Variant with its own twist stiffness whose end is a plain Mass; rotto is left unset here.
     */
    public RotSpring(RotMass from, Mass to, double kw) {
	super(from, to);
	this.kw = kw;
	rotfrom = from;
	springAngle = Math.atan2(to.y - from.y, to.x - from.x);
	oldSpringAngle = springAngle;
	diffSpring = 0;
	diffRot = 0;
	diffAngle = 0;
    }

    public double calculateDiffAngle() {
	// Moves the previous direction forward, so this must run once per step; a second call in the
	// same step would see no spring change.
	oldSpringAngle = springAngle;
	springAngle = Math.atan2(to.y - from.y, to.x - from.x);

	// spring angle, handle sign changes across +-PI
	if ((springAngle < 0) && (oldSpringAngle > 0)) {
	    if (oldSpringAngle - springAngle > Math.PI) {
		diffSpring = springAngle -oldSpringAngle + 2*Math.PI;
	    }
	    else {
		diffSpring = springAngle - oldSpringAngle;
	    }
	}
	else if ((springAngle > 0) && (oldSpringAngle < 0)) {
	    if (springAngle -oldSpringAngle > Math.PI) {
		diffSpring = springAngle -oldSpringAngle - 2*Math.PI;
	    }
	    else {
		diffSpring = springAngle -oldSpringAngle;
	    }
	}
	else {
	    diffSpring = springAngle -oldSpringAngle;
	}

	// rotating mass, handle sign changes across +-PI
	if ((rotfrom.angle < 0) && (rotfrom.oldAngle > 0)) {
	    if (rotfrom.oldAngle - rotfrom.angle > Math.PI) {
		diffRot = rotfrom.angle -rotfrom.oldAngle + 2*Math.PI;
	    }
	    else {
		diffRot = rotfrom.angle -rotfrom.oldAngle;
	    }
	}
	else if ((rotfrom.angle > 0) && (rotfrom.oldAngle < 0)) {
	    if (rotfrom.angle -rotfrom.oldAngle > Math.PI) {
		diffRot = rotfrom.angle -rotfrom.oldAngle - 2*Math.PI;
	    }
	    else {
		diffRot = rotfrom.angle -rotfrom.oldAngle;
	    }
	}
	else {
	    diffRot = rotfrom.angle -rotfrom.oldAngle;
	}

	// Adds to the running total, so the twist keeps growing over steps until the spring direction
	// catches up with the mass.
	diffAngle += diffRot - diffSpring;
	return(diffAngle);
    }

public void calculateForces() {
    super.calculateForces();

    if (!destroyed) {
	double totForce;
	double length = calculateLength();

	calculateDiffAngle();

	// limit the accumulated twist
	if (diffAngle > 5*Math.PI) {
	    diffAngle = 5*Math.PI;
	}
	else if (diffAngle < -5*Math.PI) {
	    diffAngle = -5*Math.PI;
	}


	// For the same twist, a longer spring gets a weaker sideways force.
	totForce = kw * diffAngle/length;


	// (-sin, cos) is the spring direction turned by +90 degrees, so the sign of the twist picks
	// which side the end mass is pushed.
	to.fx -= totForce * Math.sin(springAngle);
	to.fy += totForce * Math.cos(springAngle);
    }
}
}
