/*
 * Pushes masses outward with an expanding ring of force around (x,y). start() arms the wave,
 * resets its radius and reloads the countdown. Each tick while armed, the radius grows by
 * Simulator.timeFactor*speed and the countdown drops by one; when it falls below 1 the wave
 * disarms. applyForce acts only on masses inside the band from the radius out to radius+range, and
 * paint draws the current front as a red circle.
 */
import java.awt.Color;
import java.awt.Graphics;

public class PressureWave extends AbstractObject implements ForceGiver {
	public double x,y;
	public int duration=1000;
	public double range=40;
	public double speed=100;
	public double force=2000;

	public boolean activated=false;
	
	double currentDistance=0;
	int currentTime=0;
	
	public void applyForce(Mass m) {
		if (activated==false) return;
		
		
		double diffx = m.x - x;
		double diffy = m.y - y;
		// The distance is compared in squared form against squared bounds, so no square root is
		// needed.
		double rsquare=diffx*diffx + diffy*diffy;
		
		double distsquareout = (currentDistance+range)*(currentDistance+range);
		double distsquarein = currentDistance*currentDistance;
		
		// The bounds are strict, so a mass exactly at the centre (rsquare 0) gets no push and the
		// division below never divides by zero.
		if (rsquare > distsquarein && rsquare<distsquareout) {

			// force*diff/r² points away from the centre with strength force/r: force 2000 on a
			// mass 10 units to the right adds 2000*10/100 = 200 to fx.
			m.fx += (force*diffx)/rsquare;
			m.fy += (force*diffy)/rsquare;
		}
				
	}
	
	public void start() {
	  currentTime=duration;
	  activated=true;
	  currentDistance=0;
	}
	
	public void init() {
		currentTime=duration;
	}
	
	public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
		g.setColor(Color.red);
		g.drawOval((int)(zoomx*(x-currentDistance) - xoffset),(int)(zoomy*(y-currentDistance) - yoffset), 
			(int)(2*zoomx*(currentDistance)), (int)(2*zoomy*(currentDistance)));
	}
	
	public void tick(int currentTime)  {
	  if (activated) {
	    currentDistance += Simulator.timeFactor * speed;
	    this.currentTime--;
	    // The field, not the parameter, is the countdown: with duration 1000 the wave stays armed
	    // for 1000 ticks.
	    if (this.currentTime<1) {
	      activated=false;
	    }
	    
	  }
	}
	
	public String toXML() {
		return "<PressureWave " + " id=\"" + id + "\" " +
			" x=\"" + x + "\" " +
			" y=\"" + y + "\" " +
			" range=\"" + range + "\" " +
			" force=\"" + force + "\" " +
			" speed=\"" + speed + "\" " +
			" duration=\"" + duration + "\" " +
			" />\n";
	  
	}

}
