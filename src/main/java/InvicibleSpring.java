/*
 * A Spring that still acts in the simulation but draws nothing. Its XML names both ends by their
 * centre-mass ids, along with k, d, activation and forceThreshold.
 */
import java.awt.Graphics;

public class InvicibleSpring extends Spring {

    public String toXML() {
        String temp =
            "<InvicibleSpring from=\""+fromObject.getCenterMass().id+"\" "+
            "to=\""+toObject.getCenterMass().id+"\" "+
            "k=\""+k+"\" "+
            "d=\""+d+"\" "+
            "activated=\""+activated+"\" "+
            "forceThreshold=\""+forceThreshold+"\" "+
            " />\n";
        return temp;
    }

	public InvicibleSpring() {
	}	
	/**
	 * The empty body keeps the spring off screen.
	 */
	public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
	}
}
