/*
 * Builds and edits a wheel made of masses and springs. init places a centre mass and a ring of rim
 * masses, then joins them with spokes, rim springs and cross springs; when rotMiddle is set, the
 * centre is a key-driven rotating mass. Dragging either moves the whole wheel or resizes it around
 * its centre, paint fills one triangle per sector using the spoke springs, and toXML saves the
 * settings. Static fields and methods make up an editor panel whose buttons change the settings
 * used for the next wheel created.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.Vector;

public class OldWheel extends SpringObject {
	/**middle of the wheel*/
	Mass middle;
	/**radius of the wheel*/
	public double radius;
	/**nr of spokes on the wheel*/
	public int nrSects;
	/**rotate the wheel?*/
	public boolean rotMiddle = true;

	/**
	 * Stiffness given to the rim and cross springs in init; the spokes are not given this value.
	 */
	public double k = 20;
	/**dampening of the connecting spring*/
	public double d = 0.3;
	/**force to rotate the wheel with*/
	public double kw = 300;
	/**
	 * Passed to the RotMass constructor when rotMiddle is true; the editor labels this value
	 * angVel.
	 */
	public double w = 0.2;
	public KeySpecification rotate_key_1 = new KeySpecification(KeyEvent.VK_X);
	public KeySpecification rotate_key_2 = new KeySpecification(KeyEvent.VK_Z);
	/**
	 * Shared by all instances, so each constructor gives out a different id suffix.
	 */
	static int counter = 0;


	@Override
	public void randomlySelfDestruct(double prob) {
		// Only the centre mass is marked destroyed; springs and rim masses are left as they are.
		if (Math.random() < prob) {
			middle.destroyed = true;
		}
	}

	@Override
	public void updateFunctionality() {
		// Any destroyed spring, whether spoke, rim or cross, marks the centre mass destroyed.
		for (int i = 0; i < this.springs.size(); i++)
			if (((Spring) this.springs.elementAt(i)).destroyed)
				this.middle.destroyed = true;

	}
	public void gatherSpringsDestroyed(SpringsDestroyedInfo info) {

	}

	public Mass getCenterMass() {
		return middle;
	}

	/**
	 * The comparison is strict, so a point exactly radius away counts as outside.
	 */
	public boolean within(double x, double y) {
		if (Math.sqrt((x - middle.x) * (x - middle.x) + (y - middle.y)
				* (y - middle.y)) < radius)
			return true;
		else
			return false;
	}

	void handleDraggedAlterRects(double diffx, double diffy, Vector externalSprings) {
		handleDraggedAlterRects(diffx, diffy);
		// posDragged 0 is the centre, because init puts it at masses index 0. Moving it moves the
		// whole wheel, so external springs attached to it get their rest length reset to the new
		// distance instead of pulling the wheel back.
		if (posDragged == 0) {
			for (int i = 0; i < externalSprings.size(); i++) {
				Spring sp = (Spring) externalSprings.elementAt(i);
				if (sp.from == middle || sp.to == middle) {
					sp.normalLength = sp.calculateLength();
				}
			}
			return;
		}

	}

	void handleDraggedAlterRects(double diffx, double diffy) {
		// translate
		if (posDragged != -1) {
			if (posDragged == 0) {
				for (int i = 0; i < masses.size(); i++) {
					Mass m = (Mass) masses.elementAt(i);
					m.x += diffx;
					m.y += diffy;
					m.resetAllButPosition();
				}
				return;
			}

			Mass dragged = (Mass) masses.elementAt(posDragged); // this mass is
			// considered as
			// "not moving"
			//while rotating
			dragged.x += diffx;
			dragged.y += diffy;

			// The new radius is the dragged mass's distance from the centre: centre (0,0) and a
			// drag to (30,40) give 50, which also becomes the bounding sphere radius.
			double newRadius = Math.sqrt((middle.x - dragged.x)
					* (middle.x - dragged.x) + (middle.y - dragged.y)
					* (middle.y - dragged.y));
			this.radius = newRadius;
			this.boundingSphere.r = this.radius;
			// Rim mass i goes at angle (i-1)·2π/nrSects, because index 0 is the centre; with 8
			// sectors, mass 3 lands at 90°. The dragged mass is also moved onto its own slot on
			// the new circle.
			for (int i = 1; i < masses.size(); i++) { // orientate all other
				// masses close to this
				// one
				double angle = (2 * Math.PI / nrSects) * (i - 1);
				Mass m = (Mass) masses.elementAt(i);
				m.x = middle.x + newRadius * Math.cos(angle);
				m.y = middle.y + newRadius * Math.sin(angle);
				// Positions are copied and velocities set to zero, so the next step starts from
				// rest in the new shape.
				m.newx = m.x;
				m.newy = m.y;
				m.vx = 0;
				m.vy = 0;
				m.newvx = 0;
				m.newvy = 0;

				// normalize all springs that touch this mass
				normalizeSpringsConnectedTo(m);
			}

		}
	}

	/**save to xml file*/
	public String toXML() {
		// Saves the centre mass position rather than the x and y fields, so a wheel that has moved
		// is saved where it now is; keys are saved by name.
		String temp = "<OldWheel x=\"" + middle.x + "\" " + "y=\"" + middle.y
		+ "\" " + "radius=\"" + radius + "\" " + "id=\"" + id + "\" "
		+ "k=\"" + k + "\" " + "d=\"" + d + "\" " + "kw=\"" + kw + "\" "
		+ "w=\"" + w + "\" " + "rotate_key_1=\""
		+ rotate_key_1.getKeyCodeName() + "\" " + "rotate_key_2=\""
		+ rotate_key_2.getKeyCodeName() + "\" " + "rotMiddle=\""
		+ rotMiddle + "\" " + "nrSects=\"" + nrSects + "\" />\n";
		return temp;
	}

	/**
	 * Leaves middle null and adds no masses, so init must run before any method that reads middle.
	 */
	public OldWheel() {
		id = "wheel_" + counter;
		counter++;
	}

	/**create a wheel with standard settings*/
	public OldWheel(double x, double y, double radius, int nrSects,
			boolean rotMiddle) {
		id = "wheel_" + counter;
		counter++;
		init(x, y, radius, nrSects, rotMiddle);
	}

	/**
	 * Copies every tuning value before calling init(), because init reads the fields rather than
	 * taking arguments.
	 */
	public OldWheel(double x, double y, double radius, int nrSects,
			double k, double d, double kw, double w,
			boolean rotMiddle) {
		id = "wheel_" + counter;
		counter++;
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.nrSects = nrSects;
		this.rotMiddle = rotMiddle;
		this.k = k;
		this.d = d;
		this.kw = kw;
		this.w = w;
		init();
	}

	/**create a wheel with standard settings*/
	public OldWheel(double x, double y, double radius, int nrSects) {
		id = "wheel_" + counter;
		counter++;
		init(x, y, radius, nrSects, true);
	}

	public void init(double x, double y, double radius, int nrSects,
			boolean rotMiddle) {
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.nrSects = nrSects;
		this.rotMiddle = rotMiddle;
		init();
	}


	/**
	 * Re-centres on the middle mass on every call; the radius changes only through dragging.
	 */
	public BoundingSphere getBoundingSphere() {
		boundingSphere.x = this.middle.x;
		boundingSphere.y = this.middle.y;
		return boundingSphere;
	}

	/**
	 * Other methods rely on this index layout: masses 0 is the centre and 1..nrSects are the rim.
	 * Springs 0..nrSects-1 are spokes, with spoke i ending at rim mass i+1, followed by nrSects
	 * rim springs and then halfNrSects cross springs. New elements are appended to the lists.
	 */
	public void init() {

		boundingSphere = new BoundingSphere(x, y, radius);
		int halfNrSects = nrSects / 2;

		// ----- middle -----
		if (rotMiddle) {
			middle = new RotMass(x, y, w);
			((RotMass) middle).incKeyCode = rotate_key_1.key;
			((RotMass) middle).decKeyCode = rotate_key_2.key;
		} else
			middle = new Mass(x, y);
		middle.id = id;
		masses.addElement(middle);

		for (int i = 0; i < nrSects; i++) {
			double angle = (2 * Math.PI / nrSects) * i;
			// the outer masses
			Mass m = new Mass(x + radius * Math.cos(angle), y + radius
					* Math.sin(angle));
			masses.addElement(m);
			m.kg = 0.5;
			// the 'spoke-springs'
			Spring s;
			if (rotMiddle)
				s = new RotSpring((RotMass) middle, m, kw);
			else
				s = new Spring(middle, m);
			springs.addElement(s);
			s.visible = false;

			s.forceThreshold = 4700;
			if (rotMiddle)
				s.d = d;
			else
				s.d = 0.02;

		}

		// rim springs between neighbouring outer masses
		for (int i = 0; i < nrSects; i++) {
			// The modulo closes the ring: with 8 sectors, i=7 links mass 8 back to mass 1.
			Spring s = new Spring((Mass) masses.elementAt(i + 1),
					(Mass) masses.elementAt((i + 1) % nrSects + 1));
			springs.addElement(s);
			s.k = k;
			if (rotMiddle)
				s.d = d;
			else
				s.d = 0.02;
			s.forceThreshold = 4700;
		}

		// cross springs between opposite outer masses
		for (int i = 0; i < halfNrSects; i++) {
			// Links each rim mass to the one halfNrSects further on; with 8 sectors, mass 1 joins
			// mass 5. With an odd count such as 7 the step is 3, so the pairs are not exactly
			// opposite.
			Spring s = new Spring((Mass) masses.elementAt(i + 1),
					(Mass) masses.elementAt((i + halfNrSects) % nrSects + 1));
			springs.addElement(s);
			s.forceThreshold = 4700;
			s.k = k;
			if (rotMiddle)
				s.d = d;
			else
				s.d = 0.05;
		}
		addComponents();
	}

	/**
	 * Scratch arrays shared by all paint calls and refilled for each sector.
	 */
	int xpoints[] = new int[3], ypoints[] = new int[3];
	Color c1 = new Color(0.4f, 0.4f, 0.4f);
	Color c2 = new Color(0.35f, 0.35f, 0.35f);
	Color c3 = new Color(0.30f, 0.30f, 0.30f);

	public void paint(Graphics g, double zoom, double xoffset, double yoffset) {
		// Each sector is a triangle made of the centre and the far ends of spokes i and i+1, which
		// depends on the spring order set up in init; the shades repeat every three sectors.
		for (int i = 0; i < this.nrSects; i++) {
			xpoints[2] = (int) (-xoffset + zoom * this.middle.x);
			xpoints[1] = (int) (-xoffset + zoom * ((Spring) springs
					.elementAt((i + 1) % nrSects)).to.x);
			xpoints[0] = (int) (-xoffset + zoom * ((Spring) springs
					.elementAt(i)).to.x);
			ypoints[2] = (int) (zoom * this.middle.y - yoffset);
			ypoints[1] = (int) (zoom * ((Spring) springs
					.elementAt((i + 1) % nrSects)).to.y - yoffset);
			ypoints[0] = (int) (-yoffset + zoom * ((Spring) springs
					.elementAt(i)).to.y);

			if (i % 3 == 0)
				g.setColor(c1);
			else if (i % 3 == 1)
				g.setColor(c2);
			else
				g.setColor(c3);
			g.fillPolygon(xpoints, ypoints, 3);
		}
		g.setColor(java.awt.Color.black);
	}



	/**
	 * Key input goes only to the centre mass, which holds the rotate key codes when the wheel is
	 * powered.
	 */
	public void keyPressed(java.awt.event.KeyEvent e) {
		this.middle.keyPressed(e);
	}

	public void keyReleased(java.awt.event.KeyEvent e) {
		this.middle.keyReleased(e);
	}

	public static GUIButton wheelPowerButton;
	public static GUILabel wheelRadiusLabel;
	public static GUILabel wheelKLabel;
	public static GUILabel wheelDLabel;
	public static GUILabel wheelKWLabel;
	public static GUILabel wheelWLabel;
	public static GUIPanel wheelPanel;

	/**
	 * Settings that the next wheel built by createNewWheel will use; the editor buttons change
	 * them.
	 */
	public static double newWheelRadius = 30;
	public static double newWheelK = 20;
	public static double newWheelD = 0.3;
	public static double newWheelKW = 400;
	public static double newWheelW = 0.2;
	public static boolean newWheelPower = true;

	/**
	 * Must run before performEditorAction, which writes to the labels and the power button created
	 * here.
	 */
	public static void createWheelPanel(GUIPanel mainPanel) {
		wheelPanel = new GUIPanel(20, 50, 0);

		wheelPanel.visible = false;
		wheelRadiusLabel = new GUILabel(60, 30, 0, "Radius: " + newWheelRadius, 10);
		wheelKLabel = new GUILabel(60, 60, 0, "k: " + newWheelK, 10);
		wheelDLabel = new GUILabel(60, 90, 0, "d: " + newWheelD, 10);
		wheelKWLabel = new GUILabel(60, 120, 0, "kw: " + newWheelKW, 10);
		wheelWLabel = new GUILabel(60, 150, 0, "angVel: " + newWheelW, 10);


		wheelPanel.components.addElement(new GUILabel(0, 10, 0, "Wheel menu", 10));
		wheelPanel.components.addElement(wheelRadiusLabel);
		wheelPanel.components.addElement(wheelKLabel);
		wheelPanel.components.addElement(wheelDLabel);
		wheelPanel.components.addElement(wheelKWLabel);
		wheelPanel.components.addElement(wheelWLabel);
		wheelPanel.components.addElement(new GUIButton(0, 15, 0, 20, 20, "pluswheelradius", Simulator.plusImage));		
		wheelPanel.components.addElement(new GUIButton(30, 15, 0, 20, 20, "minuswheelradius", Simulator.minusImage));
		wheelPanel.components.addElement(new GUIButton(0, 45, 0, 20, 20, "pluswheelk", Simulator.plusImage));
		wheelPanel.components.addElement(new GUIButton(30, 45, 0, 20, 20, "minuswheelk", Simulator.minusImage));
		wheelPanel.components.addElement(new GUIButton(0, 75, 0, 20, 20, "pluswheeld", Simulator.plusImage));
		wheelPanel.components.addElement(new GUIButton(30, 75, 0, 20, 20, "minuswheeld", Simulator.minusImage));
		wheelPanel.components.addElement(new GUIButton(0, 105, 0, 20, 20, "pluswheelkw", Simulator.plusImage));
		wheelPanel.components.addElement(new GUIButton(30, 105, 0, 20, 20, "minuswheelkw", Simulator.minusImage));
		wheelPanel.components.addElement(new GUIButton(0, 135, 0, 20, 20, "pluswheelw", Simulator.plusImage));		
		wheelPanel.components.addElement(new GUIButton(30, 135, 0, 20, 20, "minuswheelw", Simulator.minusImage));		
		wheelPowerButton = new GUIButton(30, 165, 0, 20, 20, "powerwheel", Simulator.rotateImage);
		wheelPowerButton.down = true;
		wheelPanel.components.addElement(wheelPowerButton);
		mainPanel.components.addElement(wheelPanel);
	}

	public static OldWheel createNewWheel(double realx, double realy) {
		// Wheels made in the editor always have 8 sectors.
		OldWheel wheel = new OldWheel(realx, realy, newWheelRadius, 8, newWheelK, newWheelD, newWheelKW, newWheelW,newWheelPower);
		return wheel;
	}

	/**
	 * Each id is checked on its own. Increases have no upper limit, while decreases stop at their
	 * guard: the radius drops only while it is above 19, so from 20 it reaches 19 and stays there.
	 * kw moves in steps of 10 down to 50, and w can go negative, down to about -0.5.
	 */
	public static void performEditorAction(String id) {

		if (id.equals("pluswheelradius")) {
			newWheelRadius++;
			wheelRadiusLabel.text = "Radius: " + newWheelRadius;
		}
		if (id.equals("minuswheelradius")) {
			if (newWheelRadius > 19) {
				newWheelRadius--;
				wheelRadiusLabel.text = "Radius: " + newWheelRadius;
			}
		}
		if (id.equals("pluswheelk")) {
			newWheelK += 1;
			wheelKLabel.text = "k: " + newWheelK;
		}
		if (id.equals("minuswheelk")) {
			if (newWheelK > 5) {
				newWheelK -= 1;
				wheelKLabel.text = "k: " + newWheelK;
			}
		}

		if (id.equals("pluswheeld")) {
			newWheelD += 0.01;
			wheelDLabel.text = "d: " + newWheelD;
		}
		if (id.equals("minuswheeld")) {
			if (newWheelD > 0.05) {
				newWheelD -= 0.01;
				wheelDLabel.text = "d: " + newWheelD;
			}
		}
		if (id.equals("pluswheelkw")) {
			newWheelKW += 10;
			wheelKWLabel.text = "kw: " + newWheelKW;
		}
		if (id.equals("minuswheelkw")) {
			if (newWheelKW > 50) {
				newWheelKW -= 10;
				wheelKWLabel.text = "kw: " + newWheelKW;
			}
		}
		if (id.equals("pluswheelw")) {
			newWheelW += 0.05;
			wheelWLabel.text = "angVel: " + newWheelW;
		}
		if (id.equals("minuswheelw")) {
			if (newWheelW > -0.5) {
				newWheelW -= 0.05;
				wheelWLabel.text = "angVel: " + newWheelW;
			}
		}

		// Toggles the button state and newWheelPower together, so new wheels are powered exactly
		// when the button shows as down.
		if (id.equals("powerwheel")) {
			if (wheelPowerButton.down) {
				wheelPowerButton.down = false;
				newWheelPower = false;
			} else {
				wheelPowerButton.down = true;
				newWheelPower = true;
			}
		}

	}

}
