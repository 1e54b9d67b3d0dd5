/*
 * A four-cornered ramp piece built from explicit corners. It passes them on with a zero rotation
 * centre and a colour, and writes its current corner positions, not the x1..y4 fields.
 */
import java.awt.Color;

public class RampSegment extends SolidQuadangle {
	public double x1,x2,x3,x4,y1,y2,y3,y4;
	public RampSegment(double x1, double y1, double x2,double y2, double x3, double y3, double x4, double y4, Color color) {
		init(x1,y1,x2,y2,x3,y3,x4,y4,color);
	}
	
	public RampSegment() {
		
	}
	
	public String toXML() {
		return "<RampSegment " +
		  "x1=\"" + xpos[0] + "\" " +
		  "y1=\"" + ypos[0] + "\" " +
		  "x2=\"" + xpos[1] + "\" " +
		  "y2=\"" + ypos[1] + "\" " +
		  "x3=\"" + xpos[2] + "\" " +
		  "y3=\"" + ypos[2] + "\" " +
		  "x4=\"" + xpos[3] + "\" " +
		  "y4=\"" + ypos[3] + "\" " +
		  "/>\n";
	}
	
	public void init(double x1, double y1, double x2,double y2, double x3, double y3, double x4, double y4, Color color) {
		super.init(x1,y1,x2,y2,x3,y3,x4,y4,0,0,color);
	}
	
	/**
	 * The no-argument form builds from the public x1..y4 fields in green, so those fields must be
	 * set first, for example after the empty constructor.
	 */
	public void init() {
		super.init(x1,y1,x2,y2,x3,y3,x4,y4,0,0,Color.green);
	}
}
