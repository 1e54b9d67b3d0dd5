/*
 * Models a quadrilateral of four masses joined by four edge springs and two diagonal springs. Each
 * spring has stiffness 20, damping 0.3 and a breaking force taken from thres. The quadrilateral is
 * filled as a polygon until any edge spring breaks, after which SpringObject's own painting takes
 * over.
 */
import java.awt.Color;
import java.awt.Graphics;

public class StableRectangle extends SpringObject {
  /**
   * Static scratch arrays shared by all instances and overwritten on every paint.
   */
  static int[] xposi = new int[4];
  static int[] yposi = new int[4];
  Color color;
  Mass center;
  double thres;

  // destroyed as soon as any of the four edge springs is broken
  public boolean isDestroyed() {
    // Only the four edge springs, indices 0 to 3, count; the breaking of a diagonal spring alone
    // does not change the drawing.
    if (((Spring)springs.elementAt(0)).destroyed || ((Spring)springs.elementAt(1)).destroyed ||
        ((Spring)springs.elementAt(2)).destroyed || ((Spring)springs.elementAt(3)).destroyed)
    {
      return true;
    }
    else {
      return false;
    }
  }

  /*
     0                       1
     +-----------------------+
     |                       |
     |         Mass          |
     |                       |
     +---------+-------------+
     3         2
  */

  public StableRectangle () {
  }

  public BoundingSphere getBoundingSphere () {
    // Moves the sphere to the current position of mass 0 and keeps the radius computed in
    // calculateBoundingSphere.
    boundingSphere.x = center.x;
    boundingSphere.y = center.y;

    return boundingSphere;
  }

  public void paint( Graphics g, double zoomx, double zoomy,
                     double xoffset, double yoffset) {
    g.setColor(color);
    if (!isDestroyed()) {
      for (int i=0; i<4; i++) {
        // Screen coordinate equals zoom times world coordinate minus offset.
        xposi[i] = (int)(zoomx*(((Mass)masses.elementAt(i)).x)-xoffset);
        yposi[i] = (int)(zoomy*(((Mass)masses.elementAt(i)).y)-yoffset);
      }
      g.fillPolygon(xposi, yposi, 4);
    }
    else {
      super.paint(g, zoomx, zoomy, xoffset, yoffset);
    }
  }

  StableRectangle ( Mass ul, Mass ur, Mass ll, Mass lr, double thres,
                    Color color) {
    // Replaced in init by the clone at index 0, so center follows the rectangle's own mass and not
    // the caller's.
    center = ul;
    masses.addElement ( ul.clone() );
    masses.addElement ( ur.clone() );
    // Added as ul, ur, lr, ll so that indices go around the perimeter as in the diagram, which
    // makes springs 0 to 3 the edges and 4 and 5 the diagonals.
    masses.addElement ( lr.clone() );
    masses.addElement ( ll.clone() );

    this.color = color;
    this.thres = thres;

    init() ;
  }

  public void calculateBoundingSphere () {

    double currentWidth = getMaxX()-getMinX();
    double currentHeight = getMaxY()-getMinY();

    boundingSphere = new BoundingSphere(
      center.x,
      center.y,
      1.4*Math.max(currentWidth, currentHeight));

  }

  public void init() {
    springs.addElement ( new Spring( (Mass) masses.elementAt(0),
                                     (Mass) masses.elementAt(1)) );
    springs.addElement ( new Spring( (Mass) masses.elementAt(1),
                                     (Mass) masses.elementAt(2)) );
    springs.addElement ( new Spring( (Mass) masses.elementAt(2),
                                     (Mass) masses.elementAt(3)) );
    springs.addElement ( new Spring( (Mass) masses.elementAt(3),
                                     (Mass) masses.elementAt(0)) );

    springs.addElement ( new Spring( (Mass) masses.elementAt(0),
                                     (Mass) masses.elementAt(2)) );
    springs.addElement ( new Spring( (Mass) masses.elementAt(1),
                                     (Mass) masses.elementAt(3)) );

    // The same values apply to all six springs, diagonals included.
    for (int i=0; i<springs.size(); i++) {
      ((Spring) springs.elementAt(i)).k = 20;
      ((Spring) springs.elementAt(i)).d = 0.3;
      ((Spring) springs.elementAt(i)).forceThreshold = thres;
    }

    center = (Mass) masses.elementAt(0);

    calculateBoundingSphere ();
  }
}
