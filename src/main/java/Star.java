/*
 * Builds a four-pointed gray shape from four SolidTriangle children around (x, y) and turns it by
 * rotSpeed on each tick.
 */
import java.awt.Color;

/**
   A star.
 */
public class Star extends ComposedSolidObject {

public double rotSpeed = 0;


/**
 * Builds nothing: the fields keep their defaults, and no children exist until init is called.
 */
public Star() {
}

public Star(double x, double y, double width, double height, double rotSpeed) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.rotSpeed = rotSpeed;
    init();
}
public String toXML() {
    return "<Star  id=\""+id+"\" x=\""+x+"\" y=\""+y+"\" width=\""+width+"\" height=\""+height+"\" rotSpeed=\""+rotSpeed+"\" />\n";
}

public void init() {
    boundingSphere = new BoundingSphere(x, y, Math.max(width, height));
    // Each triangle has a base 2*width/10 across the centre and a tip half the width or height
    // out, pointing down, right, up and left in turn, shaded from darker to lighter.
    children.addElement(new SolidTriangle(x+width/10, y, x, y+height/2, x-width/10, y, x, y, new Color(0.3f, 0.3f, 0.3f)));
    children.addElement(new SolidTriangle(x, y-width/10, x+width/2, y, x, y+height/10, x, y, new Color(0.4f, 0.4f, 0.4f)));
    children.addElement(new SolidTriangle(x+width/10, y, x-width/10, y, x, y-height/2, x, y, new Color(0.5f, 0.5f, 0.5f)));
    children.addElement(new SolidTriangle(x, y+width/10, x-width/2, y, x, y-width/10, x, y, new Color(0.6f, 0.6f, 0.6f)));
}


   public void tick(int currentTime) {
	   // The turn per tick is fixed and does not depend on currentTime.
	   rotate(rotSpeed);
   }
}
