import java.awt.Color;

public class RampSegment extends SolidQuadangle {
	/**
	 * These fields feed only the no-argument init; toXML writes the live corners instead.
	 */
	public double x1,x2,x3,x4,y1,y2,y3,y4;
	public RampSegment(double x1, double y1, double x2,double y2, double x3, double y3, double x4, double y4, Color color) {
		init(x1,y1,x2,y2,x3,y3,x4,y4,color);
	}
	
	public RampSegment() {
		
	}
	
	public String toXML() {
		String temp = new StringBuilder("<RampSegment ")
		  .append("x1=\"").append(xpos[0]).append("\" ")
		  .append("y1=\"").append(ypos[0]).append("\" ")
		  .append("x2=\"").append(xpos[1]).append("\" ")
		  .append("y2=\"").append(ypos[1]).append("\" ")
		  .append("x3=\"").append(xpos[2]).append("\" ")
		  .append("y3=\"").append(ypos[2]).append("\" ")
		  .append("x4=\"").append(xpos[3]).append("\" ")
		  .append("y4=\"").append(ypos[3]).append("\" ")
		  .append("/>\n")
		.toString();
		return temp;
	}
	
	/**
	 * Rotation centre starts at 0,0; the ramp resets it afterwards.
	 */
	public void init(double x1, double y1, double x2,double y2, double x3, double y3, double x4, double y4, Color color) {
		super.init(x1,y1,x2,y2,x3,y3,x4,y4,0,0,color);
	}
	
	public void init() {
		super.init(x1,y1,x2,y2,x3,y3,x4,y4,0,0,Color.green);
	}
}
