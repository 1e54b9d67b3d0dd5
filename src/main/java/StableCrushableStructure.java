/*
 * Turns each newly destroyed segment into a free StableRectangle plate and simulates those plates
 * alongside the structure. Every overridden step calls the superclass version first and then
 * forwards the same call to each plate, so plates share the structure's forces, integration,
 * collisions and painting. Plates are built from copies of the segment's corner masses, so they
 * move on their own. The plate list only grows.
 */
import java.awt.Graphics;
import java.util.Vector;

public class StableCrushableStructure extends StableStructure {
  /**
   * Holds StableRectangle plates; nothing shown here removes one.
   */
  Vector plates;

  public StableCrushableStructure ( double x, double y, double w, double h,
                                    int[][] lineinfo, ColorWithID[][] squareColors,
                                    double mass, double toughness) {
    super (x, y, w, h, lineinfo, squareColors, mass, toughness);
    plates = new Vector();

    // The shared counter is read and then incremented, so each structure made through this
    // constructor gets a distinct suffix.
    id = "stable_crushable_structure_"+counter;
    counter++;
  }

  /**
   * Leaves id unset; only plates is prepared.
   */
  public StableCrushableStructure () {
    plates = new Vector () ;
  }

  public String toXML() {
    String temp = "<stable_crushable_structure id=\""+id
        + "\" "+"thres=\""+thres+"\" "
        + "k=\""+k +"\" "
        + "d=\""+d +"\" "
        +">\n";
    for (int i=0; i<segments.size(); i++) {
      temp += ((StableStructureSegment) segments.elementAt(i)).toXML();
    }
    temp += "</stable_crushable_structure>";

    return temp;
  }

  public void resetForces () {
    super.resetForces();
    for (int i=0; i<plates.size(); i++)
      ((StableRectangle)plates.elementAt(i)).resetForces();
  }

  public void calculateSpringForces () {
    super.calculateSpringForces();
    for (int i=0; i<plates.size(); i++) {
      ((StableRectangle)plates.elementAt(i)).calculateSpringForces();
    }
  }

  public void tick( int currentTime ) {
    super.tick ( currentTime);

    StableStructureSegment seg ;
    for (int i=0; i<segments.size(); i++) {
      // Corners are passed in the order upper-left, upper-right, lower-left, lower-right, matching
      // the StableRectangle constructor; thres becomes the breaking force of every spring in the
      // plate.
      seg = (StableStructureSegment) segments.elementAt(i);
      // newly destroyed, now becomes a plate
      if ( seg.newlyDestroyed )
        plates.addElement(
          new StableRectangle( seg.upperLeft, seg.upperRight, seg.lowerLeft,
                               seg.lowerRight, thres,
                               seg.color.color ) );
    }

    // Runs after the new plates are added, so a plate created in this call is ticked in the same
    // call.
    for (int i=0; i<plates.size(); i++)
      ((StableRectangle)plates.elementAt(i)).tick( currentTime );
  }

  public void calculateExternalForces(double gravity, double k_v, Vector gravityPoints) {
    super.calculateExternalForces( gravity, k_v, gravityPoints);
    for (int i=0; i<plates.size(); i++) {
      ((StableRectangle)plates.elementAt(i)).calculateExternalForces(
        gravity, k_v, gravityPoints);
    }
  }
  public void calculateVelocities() {
    super.calculateVelocities();
    for (int i=0; i<plates.size(); i++) {
      ((StableRectangle)plates.elementAt(i)).calculateVelocities();
    }
  }
  public void calculateNewPositions() {
    super.calculateNewPositions();
    for (int i=0; i<plates.size(); i++) {
      ((StableRectangle)plates.elementAt(i)).calculateNewPositions();
    }
  }
  public void setNewValues() {
    super.setNewValues();
    for (int i=0; i<plates.size(); i++) {
      ((StableRectangle)plates.elementAt(i)).setNewValues();
    }
  }

  /**
   * Plates collide with the same solid as the structure.
   */
  public void calculateAndUpdateCollisionForce(SolidObject solidObject) {
    super.calculateAndUpdateCollisionForce(solidObject);
    for (int i=0; i<plates.size(); i++) {
      ((StableRectangle)plates.elementAt(i)).calculateAndUpdateCollisionForce(solidObject);
    }
  }

  public void checkAndUpdateWithin(SolidObject solidObject) {
    super.checkAndUpdateWithin(solidObject);
    for (int i=0; i<plates.size(); i++) {
      ((StableRectangle)plates.elementAt(i)).checkAndUpdateWithin(solidObject);
    }
  }

  public void paint(Graphics g, double zoomx, double zoomy, double scrollx, double scrolly) {
    super.paint(g, zoomx, zoomy, scrollx, scrolly);
    for (int i=0; i<plates.size(); i++) {
      ((StableRectangle)plates.elementAt(i)).paint(
        g, zoomx, zoomy, scrollx, scrolly);
    }
  }

}
