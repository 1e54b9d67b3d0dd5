
/**
 * Each execute call moves object by inc_x and inc_y and rotates it by inc_angle, each only while
 * its own counter is positive, decrementing that counter. With nr_x 2 and nr_y 1, the first call
 * moves both, and the second moves only x and clears executing, since all counters are then zero.
 */
public class MovementAction extends GameAction {


	public PhysicalObject object;
		
	public double inc_x = 0.0;
	public int nr_x = 0;
	public double inc_y = 0.0;
	public int nr_y = 0;
	public double inc_angle = 0.0;
	public int nr_angle = 0;
	
    public String toXML() {
        return "<MovementAction  "+
        "id=\""+id+"\" "+
        " object=\""+object.id+"\" "+        
		" inc_x=\""+inc_x+"\" "+
		" nr_x=\""+nr_x+"\" "+
		" inc_y=\""+inc_y+"\" "+
		" nr_y=\""+nr_y+"\" "+
		" inc_angle=\""+inc_angle+"\" "+
		" nr_angle=\""+nr_angle+"\" "+
        " duration=\""+duration+"\" "+
		" />\n";
    }	
	
	public void execute(Simulator simulator) {		
		executing = true;
		if (nr_x > 0) {
			object.setPosition(object.getRotX()+inc_x,object.getRotY());
			nr_x--;
		}
		if (nr_y > 0) {
			object.setPosition(object.getRotX(),object.getRotY()+inc_y);
			nr_y--;
		}
		if (nr_angle > 0) {
			object.rotate(inc_angle);
			nr_angle--;
		}

		if (nr_x == 0 && nr_y == 0 && nr_angle == 0) {
			executing = false;
		}
	}


}
