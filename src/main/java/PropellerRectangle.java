/**
 * A rectangle that turns by angleInc after each parent tick. It pivots about its centre and
 * serialises its starting position and angle.
 */
public class PropellerRectangle extends WoodenRectangle {
	
	double initAngle,initX,initY;
	
	public PropellerRectangle(double x, double y, double width, double height, double angle,
			double angleInc) {
		// The pivot passed to the parent is the rectangle's centre, x+width/2 and y+height/2.
		super(x,y,width,height,x+width/2,y+height/2,angle,3);
		this.angleInc=angleInc;
        this.angle=angle;
        initAngle=angle;
        this.initX=x;
        this.initY=y;
        rotate(angle);
	}
	
	public String toXML() {
		  return "<PropellerRectangle " +
		  "id=\"" + id + "\" " +
		  "x=\"" + initX + "\" " +
		  "y=\"" + initY + "\" " +
		  "width=\"" + width + "\" " +
		  "height=\"" + height + "\" " +
		  "angle=\"" + initAngle + "\" " +
		  "angleInc=\"" + angleInc + "\" " +
		  "/>\n";
	  }
	
	public PropellerRectangle() {
	}
	
	/**
	 * Snapshots the current x, y and angle as the values toXML writes, then rebuilds the shape
	 * about its centre.
	 */
	public void init() {
		initAngle=angle;
        initX=x;
        initY=y;
		super.init(x,y,width,height,x+width/2,y+height/2,angle,3);
	}
	
	  public void tick(int currentTime) {
		super.tick(currentTime);
		rotate(angleInc);		
	}

	 
	 
}
