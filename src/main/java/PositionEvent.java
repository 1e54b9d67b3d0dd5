/*
 * Fires while the watched object's center mass lies strictly inside an axis-aligned box. The
 * bounds default to plus or minus 1e10, so any bound left unset by the no-argument constructor is
 * effectively open.
 */
import java.awt.Color;
import java.awt.Graphics;

public class PositionEvent extends GameEvent {

	public PhysicalObject object;
	public double x_greater_than = -10000000000.0;
	public double y_greater_than = -10000000000.0;
	public double x_less_than =	10000000000.0; 
	public double y_less_than =10000000000.0;
	
	
	public PositionEvent( PhysicalObject object, 
	 double xgt, double ygt, double xlt, double ylt){
		this.object	= object;
		
		this.x_greater_than = xgt;
		this.y_greater_than = ygt;
		this.x_less_than=xlt;
		this.y_less_than = ylt;
		
	}
	
	
	public PositionEvent(){
		
	}
	
	public String toXML(){
		return "<PositionEvent "+
		" id=\""+this.id+"\" "+
		" object=\""+object.id + "\" "+
		" x_greater_than=\""+x_greater_than + "\" "+
		" y_greater_than=\""+y_greater_than + "\" "+
		" x_less_than=\""+x_less_than + "\" "+
		" y_less_than=\""+y_less_than + "\" "+
		" />\n";
	}
	
	/**
	 * Needs a non-null object; points exactly on a box edge do not trigger.
	 */
	boolean isTriggered() {
		Mass center = object.getCenterMass();
		boolean val = ( center.x > x_greater_than &&
				 center.y > y_greater_than &&
				 center.x < x_less_than &&
				 center.y < y_less_than);
		return val;
	}

	public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset){
		g.setColor(Color.black);
		// Maps the box to screen pixels as world * zoom - offset, with width and height scaled by
		// zoom.
		g.drawRect((int)(x_greater_than*zoomx - xoffset), (int)(y_greater_than*zoomy-yoffset), (int)(zoomx*(x_less_than-x_greater_than)), (int)(zoomy*(y_less_than-y_greater_than)) );
	}
}
