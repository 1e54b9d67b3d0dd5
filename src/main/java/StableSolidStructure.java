/*
 * Makes a crushable structure's segments act as solid quadrangles that other spring objects
 * collide against. Each segment gets one SolidQuadangle, stored at the same index. setNewValues
 * copies the segments' current corner positions and colors into those polygons and recomputes
 * their normals. The two SpringObject overloads test the other object against every polygon.
 */
import java.util.Vector;

public class StableSolidStructure extends StableCrushableStructure {
  Vector solidPolygons;

  public StableSolidStructure () {
    solidPolygons = new Vector();

    // Unlike the parent's no-argument constructor, this one assigns an id and advances the
    // counter.
    id = "stable_solid_structure_"+counter;
    counter++;
  }

  public StableSolidStructure ( double x, double y, double w, double h,
                                int[][] lineinfo, ColorWithID[][] squareColors,
                                double mass, double toughness) {
    super (x, y, w, h, lineinfo, squareColors, mass, toughness);
    solidPolygons = new Vector();

    // Runs after solidPolygons exists, since init fills it.
    init() ;
  }

  public void init() {
    StableStructureSegment seg ;
    SolidQuadangle pol;

    for (int i=0; i<segments.size(); i++) {
      seg = (StableStructureSegment) segments.elementAt(i);
      // Five points, ordered upper-left, upper-right, lower-right, lower-left, with upper-left
      // repeated at the end to close the outline.
      pol = new SolidQuadangle(
          seg.upperLeft.x, seg.upperLeft.y,
          seg.upperRight.x, seg.upperRight.y,
          seg.lowerRight.x, seg.lowerRight.y,
          seg.lowerLeft.x, seg.lowerLeft.y,
          seg.upperLeft.x, seg.upperLeft.y,
          seg.color.color);

      solidPolygons.addElement ( pol );
    }

    // Runs the full setNewValues, which also commits the superclass state, so the polygons start
    // synchronized and with normals.
    setNewValues();
  }

  public void setNewValues() {
    super.setNewValues();
    StableStructureSegment seg ;
    SolidQuadangle pol;

    for (int i=0; i<segments.size(); i++) {
      seg = (StableStructureSegment) segments.elementAt(i);
      // Relies on polygon i belonging to segment i, as built in init.
      pol = ((SolidQuadangle) solidPolygons.elementAt(i) );

      pol.fillColor = seg.color.color;
      pol.xpos[0] = seg.upperLeft.x;
      pol.xpos[1] = seg.upperRight.x;
      pol.xpos[2] = seg.lowerRight.x;
      pol.xpos[3] = seg.lowerLeft.x;

      pol.ypos[0] = seg.upperLeft.y;
      pol.ypos[1] = seg.upperRight.y;
      pol.ypos[2] = seg.lowerRight.y;
      pol.ypos[3] = seg.lowerLeft.y;

      // Normals are recomputed after every corner move so that collisions use the current shape.
      pol.calculateNormals();
    }
  }

  /**
   * The call goes the other way round: the given object checks itself against each polygon.
   */
  public void checkAndUpdateWithin(SpringObject object) {
    for (int i=0; i<solidPolygons.size(); i++) {
      object.checkAndUpdateWithin (
                    (SolidQuadangle) solidPolygons.elementAt(i) );
    }
  }

  public void calculateAndUpdateCollisionForce (SpringObject object) {
    for (int i=0; i<solidPolygons.size(); i++) {

      object.calculateAndUpdateCollisionForce (
        (SolidQuadangle) solidPolygons.elementAt(i) );
    }
  }

  public String toXML() {
    String temp = "<stable_solid_structure id=\""+id
        + "\" "+"thres=\""+thres+"\" "
        + "k=\""+k +"\" "
        + "d=\""+d +"\" "
        +">\n";
    for (int i=0; i<segments.size(); i++) {
      temp += ((StableStructureSegment) segments.elementAt(i)).toXML();
    }
    temp += "</stable_solid_structure>";

    return temp;
  }

}
