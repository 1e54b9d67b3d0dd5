/*
 * Builds a cannon from eight corner masses joined into three spring-braced blocks (back, middle
 * and front) and fires bullets along the barrel while its fire key is held. init either reuses
 * masses that extractMasses has already claimed by id or lays out new ones at x, y, so
 * extractMasses must run before init for the reuse to happen. tick fires a shot when the interval
 * has passed, and only while all three blocks are intact. Each physics step and paint call goes to
 * the superclass first and then to every bullet with time left, so the bullets move with the same
 * step order as the cannon.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.Vector;

public class Cannon extends StableCrushableStructure implements ExtraMassesContainer{
	/**
	 * Set in init to the back upper-left mass, the same corner that rotation dragging pivots on;
	 * getBoundingSphere re-centres on it.
	 */
	Mass center;
	
	public double length = 80; // distance from bullet origin to back
	public double backWidth = 40;
	public double frontWidth = 20;
	
	/**
	 * tick fires only when the gap strictly exceeds this value, so with the default 100 and
	 * lastFireTime starting at 0 the first shot can come at time 101 at the earliest.
	 */
	public int time_between_fire = 100;
	public double bullet_speed = 200;
	public double bullet_radius = 20;
	public int bullet_time = 300;
	
	public KeySpecification fire_key = new KeySpecification(KeyEvent.VK_ENTER);
	
	/**
	 * Adding a sixth bullet under the default 5 drops the oldest one, so no more than five are
	 * ever ticked, stepped, collided or painted.
	 */
	public int max_bullets = 5;
	
	Vector bullets = new Vector();
	
	/**
	 * Stiffness shared by all eighteen springs that init builds (six per block), each with break
	 * threshold thres.
	 */
	double cannonK = 50;
		
	StableStructureSegment back;
	StableStructureSegment middle;
	StableStructureSegment front;
	
	ColorWithID backColor = new ColorWithID(new Color(110,110,110), "cannon_color_back");
	ColorWithID middleColor = new ColorWithID(new Color(130,130,130), "cannon_color_middle");
	ColorWithID frontColor = new ColorWithID(new Color(160,160,160), "cannon_color_front");
	
	void addComponents(){
		super.addComponents();
	}
	
	public Cannon() {
		id = "cannon_"+counter;
		counter++;
	}
	
	/**
	 * Corner masses owned by this cannon, whether claimed by extractMasses or created by init;
	 * init adds new ones in id order 1 to 8.
	 */
	Vector extraMasses = new Vector();
	public Vector getExtraMasses(){
		return extraMasses;
	}
	
	/**
	 * The id, the back upper-left corner, the size, bullet speed, fire interval and key are
	 * written. The bullet settings are not persisted.
	 */
	public String toXML() {
		String temp = "<Cannon  id=\""+this.id+"\" "+
		    					" x=\""+back.upperLeft.x+"\" y=\""+back.upperLeft.y+"\" "+
		    					" length=\""+length+"\" backWidth=\""+backWidth+"\" frontWidth=\""+frontWidth+"\" "+
		    					" bullet_speed=\""+bullet_speed+"\" "+
		    					" time_between_fire=\""+time_between_fire+"\" "+
		    					" fire_key=\""+fire_key.getKeyCodeName()+"\" "+
		    				    " />\n";
		
		return temp;
	}
	
	public void performActionById(String id) {
		super.performActionById(id);
	}
	
	void paintAlterRects(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset){
		super.paintAlterRects(g, zoomx, zoomy, xoffset, yoffset);
		GUIUtils.paintRotationRect(g, (int)(zoomx*back.upperLeft.x-xoffset), (int)(zoomy*back.upperLeft.y-yoffset));
	}
	
	/**
	 * Index 0 translates the back and front blocks; the middle block moves with them because all
	 * its corners belong to those two. Any other index rotates the whole cannon about the back
	 * upper-left corner, by the angle diffAngle gives between the pivot-to-mass vector before and
	 * after the drag. The blocks are then reset and the springs attached from outside are
	 * normalised to the new shape.
	 */
	void handleDraggedAlterRects(double diffx, double diffy, Vector externalSprings){
		if(posDragged!=-1){
			if(posDragged==0){
				back.move(diffx,diffy);
				front.move(diffx,diffy);
			}else{
				Mass m=(Mass)masses.elementAt(posDragged);
				angle=diffAngle(m.x-back.upperLeft.x,m.y-back.upperLeft.y,m.x-back.upperLeft.x+diffx,m.y-back.upperLeft.y+diffy);
				rotate(angle,back.upperLeft.x,back.upperLeft.y);
			}
			back.resetAllButPosition();
			front.resetAllButPosition();
			back.normalizeSpringsConnectedTo(externalSprings);
			front.normalizeSpringsConnectedTo(externalSprings);	
		}
	}
	
	/**
	 * Stays true from key press to release, so holding the key makes tick fire once per interval.
	 */
	boolean firing = false;
	
	public void keyPressed(KeyEvent e) {
		int code = e.getKeyCode();
		if(code==this.fire_key.key){
			firing = true;
		}
	}
	
	public void keyReleased(KeyEvent e) {
		int code = e.getKeyCode();
		if(code==this.fire_key.key){
			firing = false;
		}
	}
	
	double calculateAngle(double x1, double y1, double x2, double y2){
		return Math.atan2(y2-y1,x2-x1);
	}
	
	int lastFireTime = 0;
	public void tick(int currentTime){
		super.tick(currentTime);
		// When any block has been destroyed, firing stops, but the bullets already in flight are
		// still ticked below.
		if(firing && currentTime-lastFireTime>this.time_between_fire && !back.isDestroyed() && !middle.isDestroyed() && !front.isDestroyed()){
			lastFireTime = currentTime;
			// Barrel direction, from the front block's upper-left corner to its upper-right
			// corner; at zero rotation this is 0 and the shot goes along +x.
			double angle = calculateAngle(front.upperLeft.x, front.upperLeft.y, front.upperRight.x, front.upperRight.y);
			// The muzzle's own velocity is added, so a moving cannon throws its bullets forward.
			// For example, 200 along the barrel plus a muzzle vx of 10 gives xspeed 210.
			double xspeed = this.bullet_speed*Math.cos(angle) + front.upperLeft.vx;
			double yspeed = this.bullet_speed*Math.sin(angle) + front.upperLeft.vy;
			
			// Spawns at the midpoint of the front block's right edge, which is (x+80, y+20) for
			// the default layout.
			Bullet bullet = new Bullet((front.upperRight.x+front.lowerRight.x)/2, (front.upperRight.y+front.lowerRight.y)/2,
					this.bullet_radius*1.5, this.bullet_radius, this.bullet_time, 700);
			bullet.setSpeed(xspeed, yspeed);
			bullets.addElement(bullet);
			
			if(bullets.size() > this.max_bullets){
				bullets.removeElementAt(0);
			}
		}
		// Every kept bullet is ticked, including those with no time left; the physics methods
		// below skip those.
		for(int i=0 ; i<bullets.size() ; i++){
			((Bullet)bullets.elementAt(i)).tick(currentTime);
		}
	}
	
	/**
	 * Claims every external mass whose id is this cannon's id followed by _mass_ and removes them
	 * all from the external list, so no mass is owned twice.
	 */
	public void extractMasses(Vector externalMasses){
		for(int i=0 ; i<externalMasses.size() ; i++){
			Mass m =(Mass) externalMasses.elementAt(i);
			// The underscore after the id keeps cannon_1 from claiming masses of cannon_10,
			// because cannon_10_mass_ does not start with cannon_1_mass_.
			if(m.id.startsWith(id+"_mass_")){
				masses.addElement(m);
				extraMasses.addElement(m);
			}
		}
		// Removal happens in a second pass, so the first loop's indices do not shift while it
		// walks the external list.
		for(int i=0 ; i<masses.size() ; i++){
			Mass m = (Mass)masses.elementAt(i);
			externalMasses.removeElement(m);
		}
	}
	
	public void init() {
		Mass bul = null;
		Mass bur = null;
		Mass bll = null;
		Mass blr = null;
		Mass ful = null;
		Mass fur = null;
		Mass fll = null;
		Mass flr = null;
		
		// Reuse path: each corner is matched by its exact id suffix 1 to 8, numbered clockwise
		// from upper left for the back block (1 to 4) and then the front block (5 to 8).
		if(masses.size()!=0){
			for(int i=0 ; i<masses.size() ; i++){
				Mass m = (Mass)masses.elementAt(i);
				if(m.id.equals(this.id+"_mass_1")){
					bul =  m;
				}
				if(m.id.equals(this.id+"_mass_2")){
					bur =  m;
				}
				if(m.id.equals(this.id+"_mass_3")){
					blr =  m;
				}
				if(m.id.equals(this.id+"_mass_4")){
					bll =  m;
				}
				
				if(m.id.equals(this.id+"_mass_5")){
					ful =  m;
				}
				if(m.id.equals(this.id+"_mass_6")){
					fur =  m;
				}
				if(m.id.equals(this.id+"_mass_7")){
					flr =  m;
				}
				if(m.id.equals(this.id+"_mass_8")){
					fll =  m;
				}
			}
		} else{
			// Fresh layout with the defaults 80, 40 and 20: the back block spans x to x+32 and y
			// to y+40, and the front block spans x+48 to x+80 and y+10 to y+30, centred on the
			// back block's height.
			bul = new Mass(x,y);
			bul.id = id+"_mass_1";
			bur = new Mass(x+length*0.4,y);
			bur.id = id+"_mass_2";
			blr = new Mass(x+length*0.4,y+backWidth);
			blr.id = id+"_mass_3";
			bll = new Mass(x,y+backWidth);
			bll.id = id+"_mass_4";
	
			ful = new Mass(x+length*0.6,y+(backWidth-frontWidth)/2);
			ful.id = id+"_mass_5";
			fur = new Mass(x+length,y+(backWidth-frontWidth)/2);
			fur.id = id+"_mass_6";
			flr = new Mass(x+length,y+(backWidth-frontWidth)/2+frontWidth);
			flr.id = id+"_mass_7";
			fll = new Mass(x+length*0.6,y+(backWidth-frontWidth)/2+frontWidth);
			fll.id = id+"_mass_8";
			
			masses.addElement(bul);
			masses.addElement(bur);
			masses.addElement(bll);
			masses.addElement(blr);
			
			extraMasses.addElement(bul);
			extraMasses.addElement(bur);
			extraMasses.addElement(blr);
			extraMasses.addElement(bll);
			
			masses.addElement(ful);
			masses.addElement(fur);
			masses.addElement(fll);
			masses.addElement(flr);
			
			extraMasses.addElement(ful);
			extraMasses.addElement(fur);
			extraMasses.addElement(flr);
			extraMasses.addElement(fll);
		}
		
		thres = 800;
		
		// The back upper-left corner is both the position written by toXML and the centre of the
		// bounding sphere.
		center = bul;

		back = new StableStructureSegment(bul, bur, bll, blr, backColor);
		back.ulur = new Spring(back.upperLeft, back.upperRight, thres, cannonK);
		back.urlr = new Spring(back.upperRight, back.lowerRight, thres, cannonK);
		back.lrll = new Spring(back.lowerRight, back.lowerLeft, thres, cannonK);
		back.llul = new Spring(back.lowerLeft, back.upperLeft, thres, cannonK);
		back.ullr = new Spring(back.upperLeft, back.lowerRight, thres, cannonK);
		back.llur = new Spring(back.lowerLeft, back.upperRight, thres, cannonK);
		springs.addElement(back.ulur);
		springs.addElement(back.urlr);
		springs.addElement(back.lrll);
		springs.addElement(back.llul);
		springs.addElement(back.ullr);
		springs.addElement(back.llur);
		segments.addElement(back);
		
		front = new StableStructureSegment(ful, fur, fll, flr, frontColor);
		front.ulur = new Spring(front.upperLeft, front.upperRight, thres, cannonK);
		front.urlr = new Spring(front.upperRight, front.lowerRight, thres, cannonK);
		front.lrll = new Spring(front.lowerRight, front.lowerLeft, thres, cannonK);
		front.llul = new Spring(front.lowerLeft, front.upperLeft, thres, cannonK);
		front.ullr = new Spring(front.upperLeft, front.lowerRight, thres, cannonK);
		front.llur = new Spring(front.lowerLeft, front.upperRight, thres, cannonK);
		
		springs.addElement(front.ulur);
		springs.addElement(front.urlr);
		springs.addElement(front.lrll);
		springs.addElement(front.llul);
		springs.addElement(front.ullr);
		springs.addElement(front.llur);
		segments.addElement(front);
		
		// Built from the back block's right corners and the front block's left corners, so it
		// bridges the gap (x+32 to x+48 by default) without any new masses.
		middle = new StableStructureSegment(bur, ful, blr, fll, middleColor);
		middle.ulur = new Spring(middle.upperLeft, middle.upperRight, thres, cannonK);
		middle.urlr = new Spring(middle.upperRight, middle.lowerRight, thres, cannonK);
		middle.lrll = new Spring(middle.lowerRight, middle.lowerLeft, thres, cannonK);
		middle.llul = new Spring(middle.lowerLeft, middle.upperLeft, thres, cannonK);
		middle.ullr = new Spring(middle.upperLeft, middle.lowerRight, thres, cannonK);
		middle.llur = new Spring(middle.lowerLeft, middle.upperRight, thres, cannonK);
		springs.addElement(middle.ulur);
		springs.addElement(middle.urlr);
		springs.addElement(middle.lrll);
		springs.addElement(middle.llul);
		springs.addElement(middle.ullr);
		springs.addElement(middle.llur);
		segments.addElement(middle);
		
		// From the pivot at the back upper-left corner no corner lies farther than the length
		// across and the wider block down, so this radius covers the whole barrel.
		boundingSphere = new BoundingSphere(x, y, Math.hypot(length, Math.max(backWidth, frontWidth)));

		selectionMode = 1;
		
		addComponents();
	}
	
	public Cannon(double x, double y, 
	                    double backWidth, double frontWidth, 
	                    double length,
	                    int timeBetweenFire, double bulletVelocity,
	                    int fireKey) {

		init(x, y, backWidth, frontWidth, length, timeBetweenFire, bulletVelocity, fireKey);
		
	}
	
	public void init(double x, double y, 
            double backWidth, double frontWidth, 
            double length,
            int timeBetweenFire, double bulletVelocity,
            int fireKey) {
		
		// The id is taken before init() runs, because init derives every corner id from it.
		id = "cannon_"+counter;	
		counter++;
		
		this.x=x;
		this.y=y;
	
		this.backWidth = backWidth;
		this.frontWidth = frontWidth;

		this.length = length;
		
		time_between_fire = timeBetweenFire;
		fire_key.key = fireKey;
		
		init();
	}
	
    /**
     * The sphere follows the back upper-left mass, which is the pivot the radius in init was
     * measured from.
     */
    public BoundingSphere getBoundingSphere(){
		boundingSphere.x = center.x;
		boundingSphere.y = center.y;
		return boundingSphere;
	}
    
    /**
     * This and the four step methods below share one pattern: the cannon's own bodies go first,
     * then each bullet with timeLeft above zero. Expired bullets stay in the list, untouched,
     * until newer shots push them out.
     */
    public void resetForces(){
    	super.resetForces();
    	for(int i=0 ; i<bullets.size() ; i++){
    		Bullet bullet = (Bullet)bullets.elementAt(i);
    		if(bullet.timeLeft>0){
    			bullet.resetForces();
    		}
    	}
    }
	
	public void calculateSpringForces(){
		super.calculateSpringForces();
		for(int i=0 ; i<bullets.size() ; i++){
    		Bullet bullet = (Bullet)bullets.elementAt(i);
    		if(bullet.timeLeft>0){
    			bullet.calculateSpringForces();
    		}
    	}
	}
	
	public void calculateExternalForces(double g, double kv, Vector gravityPoints){
		super.calculateExternalForces(g,kv,gravityPoints);
		for(int i=0 ; i<bullets.size() ; i++){
    		Bullet bullet = (Bullet)bullets.elementAt(i);
    		if(bullet.timeLeft>0){
    			bullet.calculateExternalForces(g,kv,gravityPoints);
    		}
    	}
	}
	
	public void calculateVelocities(){
		super.calculateVelocities();
		for(int i=0 ; i<bullets.size() ; i++){
    		Bullet bullet = (Bullet)bullets.elementAt(i);
    		if(bullet.timeLeft>0){
    			bullet.calculateVelocities();
    		}
    	}
	}
	
	public void calculateNewPositions(){
		super.calculateNewPositions();
		for(int i=0 ; i<bullets.size() ; i++){
    		Bullet bullet = (Bullet)bullets.elementAt(i);
    		if(bullet.timeLeft>0){
    			bullet.calculateNewPositions();
    		}
    	}
	}
	
	public void setNewValues(){
		super.setNewValues();
		for(int i=0 ; i<bullets.size() ; i++){
    		Bullet bullet = (Bullet)bullets.elementAt(i);
    		if(bullet.timeLeft>0){
    			bullet.setNewValues();
    		}
    	}
	}
	
	/**
	 * The superclass is not called here. Only the bullets' hard parts are tested against the other
	 * spring object, through that object's own method.
	 */
	public void checkAndUpdateWithin(SpringObject object){
		for(int i=0 ; i<bullets.size() ; i++){
    		Bullet bullet = (Bullet)bullets.elementAt(i);
    		if(bullet.timeLeft>0){
    			object.checkAndUpdateWithin(bullet.hardPart);
    		}
    	}
	}
	
	public void calculateAndUpdateCollisionForce(SpringObject object){
		for(int i=0 ; i<bullets.size() ; i++){
    		Bullet bullet = (Bullet)bullets.elementAt(i);
    		if(bullet.timeLeft>0){
    			object.calculateAndUpdateCollisionForce(bullet.hardPart);
    		}
    	}
	}
	
	/**
	 * Unlike the spring-object overloads, both solid-object checks cover the cannon's blocks
	 * (through super) and its live bullets.
	 */
	public void calculateAndUpdateCollisionForce(SolidObject s){
		super.calculateAndUpdateCollisionForce(s);
		for(int i=0 ; i<bullets.size() ; i++){
    		Bullet bullet = (Bullet)bullets.elementAt(i);
    		if(bullet.timeLeft>0){
    			bullet.calculateAndUpdateCollisionForce(s);
    		}
    	}
	}
	
	public void checkAndUpdateWithin(SolidObject s){
		super.checkAndUpdateWithin(s);
		for(int i=0 ; i<bullets.size() ; i++){
    		Bullet bullet = (Bullet)bullets.elementAt(i);
    		if(bullet.timeLeft>0){
    			bullet.checkAndUpdateWithin(s);
    		}
    	}
	}
	
	/**
	 * Live bullets are painted after the cannon so they appear on top of it.
	 */
	public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
		super.paint(g,zoomx,zoomy,xoffset,yoffset);
		for(int i=0 ; i<bullets.size() ; i++){
    		Bullet bullet = (Bullet)bullets.elementAt(i);
    		if(bullet.timeLeft>0){
    			bullet.paint(g,zoomx,zoomy,xoffset,yoffset);
    		}
    	}
	}
}
