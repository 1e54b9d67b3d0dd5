/*
 * Builds a spring-and-mass wheel: a middle mass (a key-driven TorqueMass when rotMiddle is set)
 * plus nrSects rim masses spaced evenly on a circle, joined by spokes, a rim ring and cross
 * springs. init puts the middle at masses index 0 and adds the spokes first in springs, and paint
 * and calculateVelocities depend on that order. calculateVelocities caps each rim mass's angular
 * speed around the middle at max_w and averages a signed speed into trueW. tick runs
 * checkFunctional, which destroys every spring once one breaks and stops painting. Static members
 * hold editor defaults for new wheels, changed by the wheel panel's buttons.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.Vector;

public class Wheel extends SpringObject {
    // The middle mass
    Mass middle;
    public double max_w = 1.5; // the maximum angular speed allowed for the rim masses
    /**
     * Mean signed angular speed of the rim masses around the middle, written at the end of
     * calculateVelocities and read by WheelAngularVelocityFeature.
     */
    public double trueW = 0; // the selfcalculated w
    public double radius;
    public int nrSects; // the number of sectors, one mass per sector
    
    public boolean rotMiddle = true; // if the middle itself rotates, then we have a torqueSpring in the center
    /**
     * Stiffness given to the ring and cross springs in init; spokes keep whatever k their spring
     * class starts with.
     */
    public double k = 20;
    /**
     * Damping for every spring when rotMiddle is set; otherwise init uses fixed values of 0.02 and
     * 0.05 instead.
     */
    public double d = .1;
    /**
     * Passed to the TorqueMass in init, so it has no effect on a wheel whose middle does not
     * rotate.
     */
    public double torque = 2500;
    
    /**
     * Their key codes are copied into the TorqueMass when init runs, so changing these afterwards
     * does not reach an existing wheel's middle.
     */
    public KeySpecification rotate_key_1 = new KeySpecification(KeyEvent.VK_X); 
    public KeySpecification rotate_key_2 = new KeySpecification(KeyEvent.VK_Z);		
    
    /**
     * Cleared for good by checkFunctional as soon as any spring breaks; paint draws nothing once
     * it is false.
     */
    boolean functional = true;
    
    /**
     * Shared by all wheels so each constructor hands out a distinct id: wheel_0, wheel_1 and so
     * on.
     */
    static int counter = 0;
    
    /**
     * On each call, marks the middle destroyed with probability prob; for example, prob 0.01 hits
     * on about one call in a hundred.
     */
    public void randomlySelfDestruct(double prob) 
	{
	    if (Math.random()<prob) middle.destroyed = true;
	}
    
    /**
     * Sets the middle's destroyed flag if any of this wheel's springs is destroyed; it never
     * clears the flag.
     */
    public void updateFunctionality() 
	{
	    for (int i=0;i<springs.size();i++)
		{
		    if ((((Spring)(springs.elementAt(i))).destroyed)) middle.destroyed = true;
		}
	}    
    public void gatherSpringsDestroyed(SpringsDestroyedInfo info) {}    
   
    public Mass getCenterMass() { return middle; } 
    
    public double length(double x, double y) { return Math.sqrt( x*x + y*y ); } 
    
    /**
     * The cast holds because init creates a TorqueMass exactly when rotMiddle is true; a passive
     * middle reports 0.
     */
    public double getTorque() 
	{
	    if (rotMiddle)
		{
		    TorqueMass tm = (TorqueMass)middle;
		    return tm.torque;		    
		}
	    return 0;
	}

    /**
     * Runs after the inherited step has filled newvx/newvy; the loop starts at index 1 because
     * masses[0] is the middle itself.
     */
    public void calculateVelocities() 
	{
	    // first calculate the velocities of all masses
	    super.calculateVelocities();
	    // then check which masses get too much velocity
	    boolean right = true;
	    double trueWSum = 0;
	    for (int m=1;m<masses.size();m++) 		
		{
		    Mass mass = (Mass)(masses.elementAt(m));		    
		    // velocity of the mass relative to the middle
		    double localvx = (mass.newvx - middle.newvx);
		    double localvy = (mass.newvy - middle.newvy);		    
		    double rx = mass.x - middle.x;
		    double ry = mass.y - middle.y;		  
		    
		    // right is true when the cross product of offset and relative velocity is not
		    // positive; for rx=10, ry=0 and relative velocity (0,5) the product is 50, so right is
		    // false.
		    right = !(rx*localvy-ry*localvx>0);
		    		    
		    double length =Math.sqrt(rx*rx+ry*ry);

		    // These are the unit tangent (perp) and unit radial (norm) directions at the mass;
		    // with rx=10 and ry=0 they are (0,1) and (1,0), so scalpr1 is 5 and w is 5/10 = 0.5.
		    double perpx = -ry/length;
		    double perpy = rx/length;
		    double normx = rx/length;
		    double normy = ry/length;
		    // scalprs are used to decompose the vector into perp. and norm. components
		    double scalpr1 = localvx*perpx + localvy*perpy;
		    double scalpr2 = localvx*normx + localvy*normy;		    
		    double perpvx = scalpr1*perpx;
		    double perpvy = scalpr1*perpy;
		    double normvx = scalpr2*normx;
		    double normvy = scalpr2*normy;		    
		    double perpspeed = Math.sqrt(perpvx*perpvx+perpvy*perpvy);
		    double normspeed = Math.sqrt(normvx*normvx+normvy*normvy);

		    // calculate ANGULAR speed of the wheel
		    double w = perpspeed/length;
		    // Adds w when right and subtracts it otherwise, so opposite turning senses cancel; the
		    // example above subtracts 0.5. The uncapped w is summed even when the speed is capped
		    // below.
		    if (right) trueWSum = trueWSum + w;
		    else trueWSum = trueWSum - w;
		    // if the speeds are not within the allowed speed range...
		    
		    if (w>max_w) { 
			// Only the tangential part is scaled: with w=3 and max_w=1.5 it is halved. The radial
			// part and the middle's velocity are then added back unchanged, and the result is
			// written to collidevx/collidevy, not newvx/newvy.
			perpvx = (max_w/w)*perpvx;
			perpvy = (max_w/w)*perpvy;
			perpspeed = Math.sqrt(perpvx*perpvx+perpvy*perpvy);
			mass.collidevx = middle.newvx + perpvx + normvx;
			mass.collidevy = middle.newvy + perpvy + normvy;		
		    }
		}
	    // now lets calculate the angular speed of the wheel
	    trueW = trueWSum/(masses.size()-1);
	}
    
    
    /**
     * True only strictly inside the rim circle around the middle's current position; a point
     * exactly at radius counts as outside.
     */
    public boolean within(double x, double y) 
	{	    
	    if (Math.sqrt((x-middle.x)*(x-middle.x)+(y-middle.y)*(y-middle.y))<radius) return true;
	    else return false;
	}

    // alters the arrangement of the wheel if the gizmo was dragged by the user
    // arguments: diffx and diffy is the delta change of the position dragged
    void handleDraggedAlterRects(double diffx, double diffy, Vector externalSprings) 
	{
	    int i;	
	    handleDraggedAlterRects(diffx, diffy);
	    // The two-argument version has already moved the masses. When the whole wheel was moved,
	    // each external spring attached to the middle gets its rest length reset to the new
	    // distance, so it does not pull the wheel back.
	    if (posDragged==0) {// we have dragged the wheel around
		for (i=0;i<externalSprings.size();i++) {
		    Spring sp = (Spring)externalSprings.elementAt(i);
		    if ((sp.from==middle)||(sp.to==middle)) sp.normalLength = sp.calculateLength();
		}		
	    }
	}

    // alters the arrangement of the wheel if the gizmo was dragged by the user
    // arguments: diffx and diffy is the delta change of the position dragged
    void handleDraggedAlterRects(double diffx, double diffy) 
	{
	    int i;	
	    // -1 means nothing is dragged. 0 is the middle (masses[0]) and moves the whole wheel
	    // rigidly. Any other value is the index of a rim mass in masses.
	    if (posDragged==-1) return;
	    if (posDragged==0) {// we have dragged the wheel around
		for (i=0;i<masses.size();i++) 
		    {
			Mass m = (Mass)(masses.elementAt(i));
			m.x = m.x + diffx;
			m.y = m.y + diffy;
			m.resetAllButPosition();		    
		    }		
	    }
	    else {// we probably dragged one of the edge points
		Mass dragged = (Mass)(masses.elementAt(posDragged));			   
		dragged.x = dragged.x + diffx;
		dragged.y = dragged.y + diffy;
		// The dragged mass fixes the new radius as its distance from the middle, and the bounding
		// sphere keeps the same 1.3 margin that init uses.
		double newRadius = Math.sqrt((middle.x-dragged.x)*(middle.x-dragged.x)+(middle.y-dragged.y)*(middle.y-dragged.y));
		radius = newRadius;
		boundingSphere.r = radius*1.3;			   
		// we have changed the radius - distribute the masses evenly
		for (i=1;i<masses.size();i++) 
		    {
			// Every rim mass, the dragged one included, is put back on the circle at its init
			// angle; with nrSects 8, index 3 gets 2π/8·2 = π/2. Velocities are zeroed, and
			// connected springs are re-normalized to the new shape.
			double angle = Math.PI*2/nrSects*(i-1);
			Mass m = (Mass)(masses.elementAt(i));
			m.x = middle.x + (newRadius*Math.cos(angle));
			m.y = middle.y + (newRadius*Math.sin(angle));
			m.newx = m.x;
			m.newy = m.y;
			m.vx = 0;
			m.vy = 0;
			m.newvx = 0;
			m.newvy = 0;
			normalizeSpringsConnectedTo(m);
		    }
	    }
	}

    // produces an XML statement defining this object 
    public String toXML() 
	{
	    // Writes the middle's position and the build parameters plus max_w and the key names; rim
	    // mass positions are not written.
	    String temp = "<Wheel x=\""+middle.x+"\" "+
			"y=\""+middle.y+"\" "+				
			"radius=\""+radius+"\" "+
			"id=\""+id+"\" "+
			"k=\""+k+"\" "+
			"d=\""+d+"\" "+
			"max_w=\""+max_w+"\" "+
			"torque=\""+torque+"\" "+
			"rotate_key_1=\""+rotate_key_1.getKeyCodeName()+"\" "+
			"rotate_key_2=\""+rotate_key_2.getKeyCodeName()+"\" "+			
			"rotMiddle=\""+rotMiddle+"\" "+
			"nrSects=\""+nrSects+"\" "+
			"/>\n";
        	return temp;    
	}
    
  
    /**
     * Only assigns an id: middle stays null until the fields are set and init() is called.
     */
    public Wheel()
	{ id = "wheel_"+counter; counter++;	}
    
    public Wheel(double x, double y, double radius, int nrSects, boolean rotMiddle)
	{ id = "wheel_"+counter; counter++;	init(x,y,radius,nrSects, rotMiddle);    		
	}
    
    
    
    /**
     * Stores every parameter before init(), which reads these fields; the rotate keys and max_w
     * keep their defaults.
     */
    public Wheel(double x, double y, double radius, int nrSects, double k, double d, double torque, boolean rotMiddle)
	{ 
	    id = "wheel_"+counter; counter++;
	    this.x = x;
	    this.y = y;
	    this.radius = radius;
	    this.nrSects = nrSects;
	    this.rotMiddle = rotMiddle;
	    this.k = k;
	    this.d = d;
	    this.torque = torque;
	    init();    		
	}
    
    
    
    public Wheel(double x, double y, double radius, int nrSects) 
	{ id = "wheel_"+counter; counter++; init(x,y,radius,nrSects,true); 
	}
    
    public void init(double x, double y, double radius, int nrSects, boolean rotMiddle) 
	{
	    this.x = x;
	    this.y = y;
	    this.radius = radius;
	    this.nrSects = nrSects;
	    this.rotMiddle = rotMiddle;
	    init();
	}
    
    
    /**
     * Re-centers the shared sphere on the middle on each call; its radius stays as set by init or
     * by a rim drag.
     */
    public BoundingSphere getBoundingSphere() 
	{
	    boundingSphere.x = middle.x;
	    boundingSphere.y = middle.y;
	    return boundingSphere;
	}
    
    /**
     * Appends to masses and springs without clearing them, so calling it twice would build a
     * second set of masses and springs.
     */
    public void init()
	{
	    boundingSphere = new BoundingSphere(x,y,radius*1.3);
	    
	    // Integer half used for the cross springs; for nrSects 5 it is 2, which gives only the
	    // cross springs 1–3 and 2–4.
	    int halfNrSects = nrSects/2;
	    Spring s = null;
	    if (rotMiddle) 
		{
		    middle = new TorqueMass(x,y,torque);		    
		    ((TorqueMass)middle).incKeyCode = rotate_key_1.key;
		    ((TorqueMass)middle).decKeyCode = rotate_key_2.key;			    
		}
	    else            middle = new Mass(x,y);		// the middle point
	    middle.id = id;
	    masses.addElement(middle);			
	    for (int i=0;i<nrSects;i++) // make the other masses + normal springs
		{
		    double angle = Math.PI*2/nrSects*i;
		    Mass m = new Mass(x+(radius*Math.cos(angle)),y+(radius*Math.sin(angle)));
		    masses.addElement(m);	     
 		    // Rim masses weigh 0.7, while the middle keeps its class default.
 		    m.kg = 0.7;
		    // connect the mass to the middle
		    if (rotMiddle) 
			{
			    // Spokes are added first, so springs 0..nrSects-1 link the middle to rim mass i+1;
			    // paint takes their "to" ends as the rim points.
			    s = new TorqueSpring((TorqueMass)middle,m);
			}
		    else            s = new Spring(middle,m);
		    springs.addElement(s);
		    // Spokes are hidden and, unlike the other springs, get no k here.
		    s.visible = false;
		    s.forceThreshold = 1500;

		    if (rotMiddle) s.d = d; else s.d = 0.02;
		}
	    
	    
	    // make the outer masses connected to each other
	    for (int i=0;i<nrSects;i++) 
		{		
		    // Links rim mass i+1 to the next one, and the modulo closes the loop: with nrSects 8,
		    // i=7 links mass 8 back to mass 1.
		    s = new Spring((Mass)(masses.elementAt(i+1)),((Mass)(masses.elementAt((i+1)%nrSects+1))));
		    springs.addElement(s);
		    s.k = k;
		    if (rotMiddle) s.d = d; else s.d = 0.02;
		    s.forceThreshold = 1500;		    
		}
	    
	    for (int i=0;i<halfNrSects;i++) // the cross springs
		{
		    // Links rim mass i+1 to the mass halfway round: with nrSects 8 (half 4), i=0 joins
		    // masses 1 and 5, giving four diameters.
		    s = new Spring((Mass)(masses.elementAt(i+1)),((Mass)(masses.elementAt((i+halfNrSects)%nrSects+1))));
		    springs.addElement(s);
		    s.forceThreshold = 1500;
		    s.k = k;
		    if (rotMiddle) s.d = d; else s.d = 0.05;
		}	    
	    addComponents();
	}
    
    
   				
    /**
     * Scratch arrays reused on every paint, sized for the four-point quads; the triangles use only
     * the first three entries.
     */
    int xpoints[] = new int[4];
    int ypoints[] = new int[4];
    
    Color c1 = new Color(0.35f,0.35f,0.35f);
    Color c2 = new Color (0.3f,0.3f,0.3f);
    Color c3 = new Color (0.1f,0.1f,0.1f);
    
    
    
    
    
    /**
     * Screen coordinates are zoom times world position minus offset. Each sector first gets a dark
     * triangle from the middle to two neighbouring rim masses, then a light gray triangle over the
     * inner 62.5% of that triangle.
     */
    public void paint(Graphics g,double zoomx,double zoomy,double xoffset,double yoffset) {
        if (functional) {
            for (int i=0; i<nrSects; i++) {
                Spring s1 = (Spring)(springs.elementAt(i));      
                // (i+1)%nrSects wraps the last sector back to spoke 0.
                Spring s2 = (Spring)(springs.elementAt((i+1)%nrSects));                                     
                double diffx1 = s1.to.x - middle.x;
                double diffy1 = s1.to.y - middle.y;
                double diffx2 = s2.to.x - middle.x;
                double diffy2 = s2.to.y - middle.y;
                xpoints[2] = (int)(-xoffset+zoomx*middle.x);
                xpoints[1] = (int)(-xoffset+zoomx*s2.to.x);
                xpoints[0] = (int)(-xoffset+zoomx*s1.to.x);
                ypoints[2] = (int)(zoomy*(middle.y)-yoffset);
                ypoints[1] = (int)(zoomy*s2.to.y-yoffset);
                ypoints[0] = (int)(zoomy*s1.to.y-yoffset);
                g.setColor(c3);
                g.fillPolygon(xpoints,ypoints,3);  
                
                xpoints[2] = (int)(zoomx*(middle.x)-xoffset);
                xpoints[1] = (int)(zoomx*(middle.x+diffx2*0.625)-xoffset);
                xpoints[0] = (int)(zoomx*(middle.x+diffx1*0.625)-xoffset);
                ypoints[2] = (int)(zoomy*(middle.y)-yoffset);
                ypoints[1] = (int)(zoomy*(middle.y+diffy2*0.625)-yoffset);
                ypoints[0] = (int)(zoomy*(middle.y+diffy1*0.625)-yoffset);
                g.setColor(Color.lightGray);      
                g.fillPolygon(xpoints,ypoints,3);  
            }  
            
            g.setColor(Color.darkGray);
            
            for (int i=0; i<nrSects;i++) { 
                // Draws only even sectors, so nrSects 8 gives four dark gray quads, each spanning
                // 20% to 50% of the way from the middle to the rim.
                if (i%2 == 0) { // Skip half of them
                    Spring s1 = (Spring)(springs.elementAt(i));      
                    Spring s2 = (Spring)(springs.elementAt((i+1)%nrSects));                                     
                    
                    double diffx1 = s1.to.x - middle.x;
                    double diffy1 = s1.to.y - middle.y;
                    double diffx2 = s2.to.x - middle.x;
                    double diffy2 = s2.to.y - middle.y;
                    
                    double length1 = Math.sqrt(diffx1*diffx1 + diffy1*diffy1);
                    double length2 = Math.sqrt(diffx2*diffx2 + diffy2*diffy2);
                    
                    double p1x = middle.x + diffx1*0.20;
                    double p1y = middle.y + diffy1*0.20;
                    double p2x = middle.x + diffx1*0.50;
                    double p2y = middle.y + diffy1*0.50;
                    double p3x = middle.x + diffx2*0.50;
                    double p3y = middle.y + diffy2*0.50;
                    double p4x = middle.x + diffx2*0.20;
                    double p4y = middle.y + diffy2*0.20;
                    
                    xpoints[0] = (int)(zoomx*p1x-xoffset);
                    xpoints[1] = (int)(zoomx*p2x-xoffset);
                    xpoints[2] = (int)(zoomx*p3x-xoffset);
                    xpoints[3] = (int)(zoomx*p4x-xoffset);
                    ypoints[0] = (int)(zoomy*p1y-yoffset);
                    ypoints[1] = (int)(zoomy*p2y-yoffset);
                    ypoints[2] = (int)(zoomy*p3y-yoffset);
                    ypoints[3] = (int)(zoomy*p4y-yoffset);
                    
                    g.fillPolygon(xpoints,ypoints,4);  
                }
                
                
            }
        }
    }
    
    /**
     * Checks only while functional. The first destroyed spring found clears the flag, and then
     * every spring is marked destroyed, so the whole wheel breaks at once and stays broken.
     */
    public void checkFunctional()
	{
	    if (functional)
		{
		    for (int i=0;i<springs.size();i++)
			{
			    if (((Spring)(springs.elementAt(i))).destroyed) functional = false;
			}
		    if (!functional)
			{
			    for (int i=0;i<springs.size();i++)
				{
				    (((Spring)(springs.elementAt(i)))).destroyed = true;
				}
			}
		}
	}
    
    
    public void tick(int currentTime)
	{
	    super.tick(currentTime);
	    // Runs after the inherited tick, so it sees spring state as of this step.
	    checkFunctional();
	}
    
    
    public void keyPressed(KeyEvent e)
	{
	    middle.keyPressed(e);
	}
    public void keyReleased(KeyEvent e)
	{
	    middle.keyReleased(e);		
	}
    
    
    /**
     * Settings for the next wheel built by createNewWheel, changed through performEditorAction.
     */
    static public double newWheelRadius = 40;
    static public double newWheelK = 20;
    static public double newWheelD = 0.1;
    static public double newWheelTorque = 2500;
    static public boolean newWheelPower = true;
    
    static public GUIButton wheelPowerButton;
    static public GUILabel wheelRadiusLabel;
    static public GUILabel wheelKLabel;
    static public GUILabel wheelDLabel;
    static public GUILabel wheelTorqueLabel;
    static public GUIPanel wheelPanel;
    
    /**
     * Must run before performEditorAction, which writes to the labels and power button created
     * here. The power button starts down, matching newWheelPower's initial true.
     */
    static public void createWheelPanel(GUIPanel mainPanel)
	{
	    wheelPanel = new GUIPanel(20,50,0);
	    wheelPanel.visible = false;
	    
	    wheelRadiusLabel = new GUILabel(60,30,0,"Radius: "+newWheelRadius,10);
	    wheelKLabel = new GUILabel(60,60,0,"k: "+newWheelK,10);
	    wheelDLabel = new GUILabel(60,90,0,"d: "+newWheelD,10);
	    wheelTorqueLabel = new GUILabel(60,120,0,"torque: "+newWheelTorque,10);			
	    
	    wheelPanel.components.addElement(new GUILabel(0,10,0,"Wheel menu",10));
	    wheelPanel.components.addElement(wheelRadiusLabel); 
	    wheelPanel.components.addElement(wheelKLabel);
	    wheelPanel.components.addElement(wheelDLabel);
	    wheelPanel.components.addElement(wheelTorqueLabel);
	    
	    wheelPanel.components.addElement(new GUIButton(0,15,0,20,20,"pluswheelradius",Simulator.plusImage));
	    wheelPanel.components.addElement(new GUIButton(30,15,0,20,20,"minuswheelradius",Simulator.minusImage));
	    wheelPanel.components.addElement(new GUIButton(0,45,0,20,20,"pluswheelk",Simulator.plusImage));
	    wheelPanel.components.addElement(new GUIButton(30,45,0,20,20,"minuswheelk",Simulator.minusImage));
	    wheelPanel.components.addElement(new GUIButton(0,75,0,20,20,"pluswheeld",Simulator.plusImage));
	    wheelPanel.components.addElement(new GUIButton(30,75,0,20,20,"minuswheeld",Simulator.minusImage));
	    wheelPanel.components.addElement(new GUIButton(0,105,0,20,20,"pluswheeltorque",Simulator.plusImage));
	    wheelPanel.components.addElement(new GUIButton(30,105,0,20,20,"minuswheeltorque",Simulator.minusImage));
	    
	    wheelPowerButton = new GUIButton(30,165,0,20,20,"powerwheel",Simulator.rotateImage);
	    wheelPowerButton.down = true;
	    wheelPanel.components.addElement(wheelPowerButton);			
	    mainPanel.components.addElement(wheelPanel);
	}
    
    static public Wheel createNewWheel(double realx, double realy)
	{
	    // Always builds 8 sectors from the current editor settings; the rotate keys and max_w take
	    // the instance defaults.
	    Wheel wheel = new Wheel(realx,realy,newWheelRadius,8,newWheelK,newWheelD,newWheelTorque, newWheelPower);
	    return wheel;
	}
    
    /**
     * Button ids are matched by string, and each decrement has a floor: radius stops at 19, k at 5
     * and torque at 100, while d steps down only while it is above 0.05. A label is refreshed only
     * when its value changes.
     */
    static public void performEditorAction(String id)
	{
	    if (id.equals("pluswheelradius")) { newWheelRadius+=1; wheelRadiusLabel.text = "Radius: "+newWheelRadius; }			    
	    if (id.equals("minuswheelradius"))
		{
		    if (newWheelRadius>19) 
			{
			    newWheelRadius-=1; 
			    wheelRadiusLabel.text = "Radius: "+newWheelRadius;
			}
		}			    
	    if (id.equals("pluswheelk")) { newWheelK+=1; wheelKLabel.text = "k: "+newWheelK; }			    
	    if (id.equals("minuswheelk")) 
		{
		    if (newWheelK>5)
			{ newWheelK-=1; wheelKLabel.text = "k: "+newWheelK; }			   
		}
	    if (id.equals("pluswheeld")) { newWheelD+=0.01; wheelDLabel.text = "d: "+newWheelD; }			    
	    if (id.equals("minuswheeld")) 
		{
		    if (newWheelD>0.05) 
			{ newWheelD-=0.01; wheelDLabel.text = "d: "+newWheelD; }			
		}
	    if (id.equals("pluswheeltorque")) { newWheelTorque+=100; wheelTorqueLabel.text = "torque: "+newWheelTorque; }	
	    if (id.equals("minuswheeltorque")) 
		{
		    if (newWheelTorque>100) 
			{ newWheelTorque-=100; wheelTorqueLabel.text = "torque: "+newWheelTorque; }				
		}
	    
	    // Flips the button state and newWheelPower together, so the two stay in step.
	    if (id.equals("powerwheel")) 
		{
		    if (wheelPowerButton.down) 
			{
			    wheelPowerButton.down = false;
			    newWheelPower = false;
			}
		    else 
			{
			    wheelPowerButton.down = true;
			    newWheelPower = true;
			}
		}
	}
}
