/*
 * Models a spring between the center masses of two physical objects: each step, calculateForces
 * applies a stiffness-scaled restoring force plus velocity damping, equal and opposite, to both
 * masses, and marks the spring destroyed once that force exceeds its threshold. The rest length is
 * captured by init from the masses' positions at that moment, so every constructor sets the
 * endpoints first and then calls init. Once destroyed or deactivated, the spring stops drawing,
 * applying force or reporting energy. The static half builds the editor panels and, through
 * performEditorAction, adjusts the defaults for new springs and the selection mode.
 */
import java.awt.Color;
import java.awt.Graphics;

public class Spring extends PhysicalObject {
	double length;	
	/**
	 * The spring breaks when the magnitude of its restoring force, excluding damping, goes above
	 * this value.
	 */
	public double forceThreshold = 450.0;
	boolean destroyed = false;
	boolean visible = true;
	public Mass from;
	public Mass to;
	public PhysicalObject fromObject = null;
	public PhysicalObject toObject = null;
	
	/**
	 * Rest length, measured once by init; it is 0 if the spring is already destroyed or inactive
	 * at that time.
	 */
	double normalLength;
	public double k = 20.0;
	public double d = 0.1;
	
	//EDITOR VARIABLES
	public static GUILabel springStrengthLabel;
	public static GUILabel springKLabel;
	public static GUILabel springDLabel;
	public static GUILabel springKWLabel;
	public static GUILabel springWLabel;
	
	/**
	 * Endpoints are written as the ids of the objects' center masses, so fromObject and toObject
	 * must be set, which init ensures.
	 */
	public String toXML() {
		String temp = "<Spring from=\"" + fromObject.getCenterMass().id+"\" " +
				"to=\"" + toObject.getCenterMass().id + "\" " +
						"k=\"" + k + "\" " +
								"d=\"" + d + "\" " +
										"forceThreshold=\"" + forceThreshold + "\" " +
												"activated=\"" + this.activated +"\" ";
		if(id != null) {
			temp += "id=\"" + this.id + "\" ";
		}
		temp += " />\n";
		return temp;
	}
	
	public Spring(PhysicalObject from, PhysicalObject to) {
		this.fromObject = from;
		this.toObject = to;
		this.from = from.getCenterMass();
		this.to = to.getCenterMass();
		init();
	}
	
	public Spring(PhysicalObject from, PhysicalObject to, double forceThreshold) {
		this.fromObject = from;
		this.toObject = to;
		this.from = from.getCenterMass();
		this.to = to.getCenterMass();
		this.forceThreshold = forceThreshold;
		init();
	}
	
	public Spring(PhysicalObject from, PhysicalObject to, double forceThreshold, double k){
		this.fromObject = from;
		this.toObject = to;
		this.from = from.getCenterMass();
		this.to = to.getCenterMass();
		this.forceThreshold = forceThreshold;
		this.k = k;
		init();
	}
	/**
	 * The argument order here is k, d, then threshold, unlike the other constructors, where the
	 * threshold comes before k.
	 */
	public Spring(Mass from, PhysicalObject to, double k, double d, double forceThreshold){
		this.fromObject = from;
		this.toObject = to;
		this.from = from.getCenterMass();
		this.to = to.getCenterMass();
		this.k = k;
		this.d = d;
		this.forceThreshold = forceThreshold;
		init();
	}
	/**
	 * Leaves everything unset, so the caller must assign from and to and call init before the
	 * spring is used.
	 */
	public Spring(){}
	public void init() {
		// A spring built from bare masses has no objects yet, so each mass serves as its own
		// object for toXML.
		if(fromObject == null)
		fromObject = from;
		if(toObject == null)
		toObject = to;
		// Calling init again resets the rest length to whatever the current distance is.
		normalLength = calculateLength();
		length = normalLength;
	}
	public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
		if(!destroyed && activated) {
			g.setColor(Color.black);
			// World coordinates map to the screen as zoom times position minus offset, truncated
			// to int.
			g.drawLine((int)(zoomx*from.x-xoffset), (int)(zoomy*from.y-yoffset), (int)(zoomx*to.x-xoffset), (int)(zoomy*to.y-yoffset));
		}
	}
	public void paintWired(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
		paint(g, zoomx, zoomy, xoffset, yoffset);
	}
	
	public double calculateLength() {
		if(!destroyed && activated) {
			return Math.sqrt(Math.pow(from.x - to.x,2)+Math.pow(from.y - to.y,2));
		}
		else {
			return 0.0;
			}
	}
	
	public double calculateK() {
		//Strength of spring depends on the length. The more stretched the stronger the spring becomes and vice versa.
		double currentK;
		// Stiffness grows in bands away from rest length: with normalLength 10 and k 20, a length
		// of 21 or 4 gives 50, a length of 16 or 6 gives 30, and any length from 7 to 15 gives 20.
		if((length > normalLength*2) || (length < normalLength*0.5))
			currentK = k*2.5;
		else if((length > normalLength*1.5) || (length < normalLength*0.7))
			currentK = k*1.5;
		else
			currentK = k;
		return currentK;
	}
	
	public void calculateForces() {
		if (!destroyed && activated) {
			//Calculate the forces to be applied on the attached masses.
			length = calculateLength();
			
			double currentK = calculateK();
			double totForce;
			
			double diffvx = from.vx - to.vx;
			double diffvy = from.vy - to.vy;
			
			// Positive when stretched and negative when compressed.
			totForce = currentK*(length - normalLength);
			double diffx = from.x - to.x;
			double diffy = from.y - to.y;
			// The angle points from `to` toward `from`, so a positive force subtracted from `from`
			// and added to `to` pulls the ends together. The damping term d times the relative
			// velocity follows the same signs, which opposes their separating speed.
			double angle = Math.atan2(diffy, diffx);
			
			from.fx-=(totForce*Math.cos(angle)+d*diffvx);
			from.fy-=(totForce*Math.sin(angle)+d*diffvy);
			to.fx+=(totForce*Math.cos(angle)+d*diffvx);
			to.fy+=(totForce*Math.sin(angle)+d*diffvy);
			// The flag stays set, so every later call skips this spring.
			if(Math.abs(totForce) > forceThreshold) 
				destroyed = true;
		}
	}
	
	/**
	 * The energy uses the stiffness band of the current length, not an integral over the bands: k
	 * 20, rest 10 and length 12 give 0.5*20*4 = 40.
	 */
	public double getInternalEnergy() {
		if(!destroyed && activated) {
			length = calculateLength();
			double currentK = calculateK();
			double diffLength = length - normalLength;
			return (0.5*currentK*(diffLength*diffLength));
		}
		else {
			return 0.0;
		}
	}
	
	public double getInternalForce() {
		if(!destroyed && activated) {
			length = calculateLength();
			double currentK = calculateK();
			double diffLength = length - normalLength;
			// Returns a magnitude only; compression and stretching give the same value.
			return (currentK*Math.abs(diffLength));
		}
		else {
			return 0.0;
		}
	}
	
	//EDITOR STATIC VARIABLES AND METHODS
	public static double newSpringStrength = 700;
	/**
	 * These are the values the editor shows and changes for new springs, apart from the spring
	 * objects themselves.
	 */
	public static double newSpringK = 20.0;
	public static double newSpringD = 0.1;
	public static GUIButton normalSpringButton, massSpringButton, alterSpringButton;
	public static void createSpringPanel(GUIPanel mainPanel) {
		GUIPanel springPanel = new GUIPanel(550, 20, 0);
		normalSpringButton = new GUIButton(0,0, 0, 20,20, "normalspring", Simulator.normalSpringImage);
		// The normal-spring tool starts out pressed.
		normalSpringButton.down = true;
		massSpringButton = new GUIButton(30,0, 0, 20,20, "massspring", Simulator.massSpringImage);
		alterSpringButton = new GUIButton(60,0, 0, 20,20, "alterspring", Simulator.alterSpringImage);
		springPanel.components.addElement(normalSpringButton);
		springPanel.components.addElement(massSpringButton);
		springPanel.components.addElement(alterSpringButton);
		mainPanel.components.addElement(springPanel);
	}
	
	public static void createSpringOptionsPanel(GUIPanel mainPanel) {
		GUIPanel springPanel = new GUIPanel(550, 50, 0);
		springStrengthLabel = new GUILabel(60, 30, 0, "Strength: " + newSpringStrength, 10);
		springKLabel = new GUILabel(60, 60, 0, "k: " + newSpringK, 10);
		springDLabel = new GUILabel(60, 90, 0, "d: " + newSpringD, 10);
		springPanel.components.addElement(new GUILabel(0, 10, 0, "Spring menu", 10));
		springPanel.components.addElement(springStrengthLabel);
		springPanel.components.addElement(springKLabel);
		springPanel.components.addElement(springDLabel);
		springPanel.components.addElement(new GUIButton(0,15, 0,20,20, "plusspringstrength", Simulator.plusImage));
		springPanel.components.addElement(new GUIButton(30,15, 0,20,20, "minusspringstrength", Simulator.minusImage));
		springPanel.components.addElement(new GUIButton(0,45, 0,20,20, "plusspringk", Simulator.plusImage));
		springPanel.components.addElement(new GUIButton(30,45, 0,20,20, "minusspringk", Simulator.minusImage));
		springPanel.components.addElement(new GUIButton(0,75, 0,20,20, "plusspringd", Simulator.plusImage));
		springPanel.components.addElement(new GUIButton(30,75, 0,20,20, "minusspringd", Simulator.minusImage));
		mainPanel.components.addElement(springPanel);
	}
	
	/**
	 * Both panels must be created first, since this writes to their static labels and buttons.
	 * Each id is tested separately. Strength steps by 50 and stops lowering at 50; k steps by 1,
	 * so from 20 it can fall to 0.0, where its guard stops it.
	 */
	public static void performEditorAction(String id) {
		if(id.equals("plusspringstrength")) {
			 newSpringStrength += 50.0;
			 springStrengthLabel.text = "Strength: " + newSpringStrength;
		}
		if(id.equals("minusspringstrength") && newSpringStrength > 50.0) {
			newSpringStrength -= 50.0;
			springStrengthLabel.text = "Strength: " + newSpringStrength;
		}
		if(id.equals("plusspringk")) {
			newSpringK += 1.0;
			springKLabel.text = "k: " + newSpringK;
		}
		if(id.equals("minusspringk") && newSpringK > 0.1) {
			newSpringK -= 1.0;
			springKLabel.text = "k: " + newSpringK;
		}
		if(id.equals("plusspringd")) {
			newSpringD += 0.1;
			springDLabel.text = "d: " + newSpringD;
		}
		if(id.equals("minusspringd") && newSpringD > 0.01) {
			// From 0.1, one decrement reaches about 0, after which the guard blocks further
			// decrements.
			newSpringD -= 0.1;
			springDLabel.text = "d: " + newSpringD;
		}
		// The three spring tools act as a radio group: each selection presses its own button,
		// releases the other two and sets the mode to 0, 1 or 2.
		if(id.equals ("normalspring")) {
			normalSpringButton.down = true;
			massSpringButton.down = false;
			alterSpringButton.down = false;
			Simulator.springSelectionMode = 0;
		}
		if(id.equals ("massspring")) {
			normalSpringButton.down = false;
			massSpringButton.down = true;
			alterSpringButton.down = false;
			Simulator.springSelectionMode = 1;
		}
		if(id.equals ("alterspring")) {
			normalSpringButton.down = false;
			massSpringButton.down = false;
			alterSpringButton.down = true;
			Simulator.springSelectionMode = 2;
		}
	}
	
	public void destroy() {
		// This is the same flag the force threshold sets, so the effect matches a spring that has
		// snapped.
		this.destroyed = true;
	}

	public boolean isDestroyed() {
		return this.destroyed;
	}
}
