/**
 * Adds torque from the TorqueMass end: each calculateForces pushes the far mass with torque
 * divided by spring length, perpendicular to the spring's current direction.
 */
public class TorqueSpring extends Spring {
	TorqueMass tfrom;
	double springAngle;
	public TorqueSpring(TorqueMass from,Mass to){
		super(from,to);
		tfrom=from;
		
		springAngle=Math.atan2(to.y-from.y, to.x-from.x);
		
	}
	
	public void calculateForces(){
		super.calculateForces();
		
		if(!destroyed){
			if(tfrom.torque!=0){
				double totForce=tfrom.torque/(calculateLength());
				
				
				springAngle=Math.atan2(to.y-from.y, to.x-from.x);
				
				to.fx-=totForce*Math.sin(springAngle);
				to.fy+=totForce*Math.cos(springAngle);
			}
		}
	}
}
