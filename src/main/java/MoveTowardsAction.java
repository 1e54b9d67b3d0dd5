
/**
 * On each execute call, steps object speed units straight toward target_object, with the direction
 * taken from atan2 of their getX/getY difference and added to object's rotation point. A target 3
 * right and 4 below gives a step of (0.6, 0.8)·speed. execute sets executing but never clears it.
 */
public class MoveTowardsAction extends GameAction {

	public PhysicalObject object;
	public PhysicalObject target_object;

	public double speed = 1.0;

	
    public String toXML() {
        return "<MoveTowardsAction  "+
        "id=\""+id+"\" "+
        " object=\""+object.id+"\" "+        
        " target_object=\""+target_object.id+"\" "+        
        " speed=\""+speed+"\" "+        
        " duration=\""+duration+"\" "+
		" />\n";
    }	

	public void execute(Simulator simulator) {
		executing = true;

		double diff_y = target_object.getY()-object.getY();
		double diff_x = target_object.getX()-object.getX();
		double angle = Math.atan2(diff_y,diff_x);

		object.setPosition(object.getRotX()+speed*Math.cos(angle),
						   object.getRotY()+speed*Math.sin(angle));

	}


}
