/**
 * Wooden plank that moves up and down: each tick it is placed at y plus amplitude times sin(w
 * times the tick time). The bounding sphere radius is the larger of amplitude+height and
 * width+height, covering the swing.
 */
public class SinusodialElevator extends WoodenRectangle
{
public double w, amplitude;

public SinusodialElevator(double x, double y, double width, double height, double angle, double amplitude, double w)
{
	super(x,y,width,height,x,y,angle,3);
	this.amplitude = amplitude;
	this.w = w;
	rotate(angle);
	boundingSphere = new BoundingSphere(rotx,roty,Math.max(amplitude + height,width + height));
}

/**
 * Leaves the shape to init, which builds it from the public fields.
 */
public SinusodialElevator()
{
}

public void init()
{
	super.init(x,y,width,height,x,y,angle,3);
	rotate(angle);
	boundingSphere = new BoundingSphere(x,y,Math.max(amplitude + height,width + height));
}

public void tick(int currentTime)
{
	super.tick(currentTime);
	setPosition(x,y + amplitude * Math.sin(w * currentTime));	
}

}
