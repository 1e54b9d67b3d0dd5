/**
 * Point at (x, y) that pulls each Mass toward itself with an inverse-square force scaled by both
 * masses.
 */
public class GravityPoint extends AbstractObject implements ForceGiver {
    public double mass = 1.0;
    public double x;
    public double y;
    
    public void applyForce( Mass m ) {
        double diffx = m.x-x;
        double diffy = m.y-y;
        
        double rsquare = diffx*diffx+diffy*diffy;
        
        // E.g. a mass of kg 1 at distance 2 from a point of mass 4 gets force 4/4 = 1.
        double force = m.kg*mass/rsquare;
        double length = Math.sqrt( rsquare );
        
        // Subtracting along the unit vector from the point to the mass pulls the mass toward the
        // point; a mass at +2 on x loses 1 from fx.
        m.fx -= force*diffx/length;
        m.fy -= force*diffy/length;
    }
    
    
    public String toXML() {
        return "<GravityPoint " +
                " id=\"" + id + "\" " +
                " mass=\"" + mass + "\" " +
                " x=\"" + x + "\" " +
                " y=\"" + y + "\" " +
                " />\n";
                
    }
    
}
