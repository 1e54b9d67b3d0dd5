/*
 * Models a deformable body as a list of masses joined by springs, and lets the simulator step,
 * draw and edit it as a single object. Each physics stage method forwards to every mass or spring
 * in list order, so the caller decides the sequence of stages. Editing works in screen pixels: the
 * mouse handlers convert positions with the Simulator's zoom and offset, test a square of
 * SEL_RECT_RADIUS around each mass, and record the grab in posDragged for the drag handlers to
 * use. setPosition, scaling, rotating and dragging clear velocities and forces, and edits that
 * change distances reset spring rest lengths to the new lengths.
 */
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class SpringObject extends PhysicalObject
{
  boolean canCollideWithOther = false;
  boolean otherCanCollideWith = false;

  /**
   * masses holds Mass objects and springs holds Spring objects, and every loop below casts their
   * elements to those types; the Vector constructor replaces both with the caller's lists.
   */
  Vector masses = new Vector(), springs = new Vector();

  /**
   * GUIComponent entries, drawn and hit-tested relative to the object's bounding corner;
   * addComponents fills it.
   */
  Vector components = new Vector();

  /**
   * Empties the lists in place, so a caller that passed its own Vectors to the constructor sees
   * them emptied too.
   */
  public void clear()
  {
    masses.clear(); springs.clear();
    components.clear();
  }

  public void init()
  {

  }

  /**
   * The simple XML form is whatever toXML produces.
   */
  public String toSimpleXML()
  {
    return toXML();
  }

  void addComponents()
  {
    // Adds one button with the action id "destroy", which performActionById handles.
    components.addElement(new GUIButton(-40, 10, 0, 20, 20, "destroy", Simulator.destroyImage));
  }

  public void paintComponents(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset)
  {
    // Components are anchored at (min x, max y) of the activated masses, so they follow the object
    // as it moves.
    double minx = getMinX(); double maxy = getMaxY();
    for (int i=0; i<components.size(); i++)
    {
      GUIComponent comp = (GUIComponent)components.elementAt(i);
      comp.paint(g, zoomx, zoomy, xoffset, yoffset, minx, maxy);
    }
  }

  public boolean handleClickedComponents(int mouseX, int mouseY)
  {
    // Every component under the mouse fires its action, not just the first; the result is true if
    // at least one did.
    boolean somethingClicked = false;
    double minx = getMinX(); double maxy = getMaxY();
    for (int i=0; i<components.size(); i++)
    {
      GUIComponent component = (GUIComponent)components.elementAt(i);
      if (component.within(mouseX, mouseY, minx, maxy))
      {
           somethingClicked = true;
           performActionById(component.getActionId());
      }
    }
    return somethingClicked;
  }

  public void performActionById(String id)
  {
    // Only "destroy" is handled: the object leaves the simulation, stops receiving mouse events
    // and is deselected; any other id does nothing.
    if (id.equals("destroy"))
    {
      Simulator.removePhysicalObject(this);
      Simulator.parent.removeMouseListener(this);
      Simulator.parent.removeMouseMotionListener(this);
      Simulator.selectedObject = null;
    }
  }

  void normalizeSpringsConnectedTo(Mass m)
  {
    // Every spring touching m takes its current length as its rest length.
    for (int i=0; i<springs.size(); i++)
    {
      Spring s = (Spring)springs.elementAt(i);
      if (s.from == m || s.to == m) s.normalLength = s.calculateLength();
    }
  }

  // overrides
  public void scale(double scalex, double scaley, double rotx, double roty)
  {
    // Scales each mass about (rotx, roty): with scalex 2 and rotx 1, a mass at x 3 moves to 1 +
    // 2*2 = 5. Motion is cleared so the resized shape starts still.
    dirty = true;
    for (int i=0; i<masses.size(); i++)
    {
      Mass m = (Mass)masses.elementAt(i);
      double diffx = m.x-rotx;
      double diffy = m.y-roty;
      m.x = rotx+diffx*scalex;
      m.y = roty+diffy*scaley;
      m.newx = m.x; m.newy = m.y;
      m.fx = 0; m.fy = 0;
      m.vx = 0; m.vy = 0;
      m.newvx = 0; m.newvy = 0;
    }
    // Scaling changes spring lengths, so rest lengths are reset to match and the new size becomes
    // the rest shape.
    for (int i=0; i<springs.size(); i++)
    {
      Spring s = (Spring)springs.elementAt(i);
      s.normalLength = s.calculateLength();
    }
  }

  public double getMinX()
  {
    // The bounds skip masses whose activated flag is false; with no activated masses, getMinX and
    // getMinY return positive infinity, and getMaxX and getMaxY return negative infinity.
    double minX = Double.POSITIVE_INFINITY;
    for (int i=0; i<masses.size(); i++)
    {
      Mass m = (Mass)masses.elementAt(i);
      if (m.activated == false) continue;
      double testX = m.x;
      if (testX < minX) minX = testX;
    }
    return minX;
  }

  public double getMinY()
  {
    double minY = Double.POSITIVE_INFINITY;
    for (int i=0; i<masses.size(); i++)
    {
      Mass m = (Mass)masses.elementAt(i);
      if (m.activated == false) continue;
       
      double testY = m.y;
      if (testY < minY) minY = testY;
    }
    return minY;
  }

  public double getMaxX()
  {
    double maxX = Double.NEGATIVE_INFINITY;
    for (int i=0; i<masses.size(); i++)
    {
      Mass m = (Mass)masses.elementAt(i);
      if (m.activated == false) continue;
      double testX = m.x;
      if (testX > maxX) maxX = testX;
    }
    return maxX;
  }

  public double getMaxY()
  {
    double maxY = Double.NEGATIVE_INFINITY;
    for (int i=0; i<masses.size(); i++)
    {
      Mass m = (Mass)masses.elementAt(i);
      if (m.activated == false) continue;
      double testY = m.y;
      if (testY > maxY) maxY = testY;
    }
    return maxY;
  }

  /**
   * The rotation pivot is the min corner of the bounds.
   */
  public double getRotX() { return getMinX(); }
  public double getRotY() { return getMinY(); }

  public void setPosition(double newx, double newy)
  {
    // Translates every mass, activated or not, so that the min corner of the activated masses
    // lands on (newx, newy): with min x 2 and newx 5, each x grows by 3. Pending positions shift
    // by the same amount and all motion is cleared.
    double diffx = newx-getMinX();
    double diffy = newy-getMinY();
    for (int i=0; i<masses.size(); i++)
    {
      Mass m = (Mass)masses.elementAt(i);
      m.x += diffx;
      m.y += diffy;
      m.newx += diffx;
      m.newy += diffy;
      m.vx = 0; m.vy = 0;
      m.newvx = 0; m.newvy = 0;
      m.fx = 0; m.fy = 0;
    }
    double minx = getMinX(); double miny = getMinY();
    x = minx; y = miny;
  }

  public void setPositionKeepVelocities(double newx, double newy)
  {
    // Same translation as setPosition, but velocities and forces are left as they are, so the
    // object keeps moving after the jump.
    double diffx = newx-getMinX();
    double diffy = newy-getMinY();
    for (int i=0; i<masses.size(); i++)
    {
      Mass m = (Mass)masses.elementAt(i);
      m.x += diffx; m.y += diffy;
      m.newx += diffx; m.newy += diffy;
    }
    double minx = getMinX(); double miny = getMinY();
    x = minx; y = miny;
  }

  public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset)
  {
    // Only springs are drawn here, and nothing is drawn while the object is deactivated.
    if (activated == false) return;
    int i;
    for (i=0; i<springs.size(); i++)
    ((Spring)springs.elementAt(i)).paint(g, zoomx, zoomy, xoffset, yoffset);
  }

  public void paintWired(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset)
  {
    // Draws exactly as paint does.
    if (activated == false) return;
    int i;
    for (i=0; i<springs.size(); i++)
    ((Spring)springs.elementAt(i)).paint(g, zoomx, zoomy, xoffset, yoffset);
  }

  public void updateFunctionality()
  {

  }

  public SpringObject() {}

  public void calculateAndUpdateCollisionForce(Mass m)
  {

  }

  public void calculateAndUpdateCollisionForce(SpringObject object)
  {

  }

  public void resetForces()
  {
    for (int i=0; i<masses.size(); i++)
    ((Mass)masses.elementAt(i)).resetForces();
  }

  public double getInternalEnergy()
  {
    double sum = 0;
    // Sum of each spring's own energy term; masses contribute nothing here.
    for (int s=0; s<springs.size(); s++)
    sum += ((Spring)springs.elementAt(s)).getInternalEnergy();
    return sum;
  }

  public double getInternalForces()
  {
    double sum = 0;
    // Adds the springs' force values as plain numbers, not as vectors.
    for (int s=0; s<springs.size(); s++)
    sum += ((Spring)springs.elementAt(s)).getInternalForce();
    return sum;
  }

  public Vector getMasses()
  {
    return masses;
  }

  public boolean[] getDestroyedSegments()
  {
    return null;
  }

  public void calculateExternalForces(double g, double kv, Vector gravityPoints)
  {
    for (int i=0; i<masses.size(); i++)
    ((Mass)masses.elementAt(i)).calculateExternalForces(g, kv, gravityPoints);
  }

  public void calculateVelocities()
  {
    for (int m=0; m<masses.size(); m++)
    ((Mass)masses.elementAt(m)).calculateVelocities();
  }

  public void calculateNewPositions()
  {
    for (int m=0; m<masses.size(); m++)
    ((Mass)masses.elementAt(m)).calculateNewPositions();
  }

  public void setNewValues()
  {
    for (int m=0; m<masses.size(); m++)
    ((Mass)masses.elementAt(m)).setNewValues();
  }

  public void calculateAndUpdateCollisionForce(SolidObject s)
  {
    if (activated == false) return;
    //use bounding sphere
    BoundingSphere bs = getBoundingSphere();
    if (bs == null) System.out.println(this);
    // The solid receives the whole mass list together with the bounding sphere computed just
    // above.
    s.calculateAndUpdateCollisionForce(masses, bs);
  }

  public void checkAndUpdateWithin(SolidObject s)
  {
    if (activated == false) return;
    s.checkAndUpdateWithin(masses, boundingSphere);
  }

  public void calculateSpringForces()
  {
    for (int s=0; s<springs.size(); s++)
    ((Spring)springs.elementAt(s)).calculateForces();
  }

  public SpringObject(Vector masses, Vector springs)
  {
    // The given Vectors are shared rather than copied, so later changes through either reference
    // affect both.
    this.masses = masses;
    this.springs = springs;
  }

  public SpringObject(Mass[] _masses, Spring[] _springs)
  {
    // Appends the array entries in order to the fresh Vectors created by the field initialisers.
    for (int i=0; i<_masses.length; i++)
    {
      masses.addElement(_masses[i]);
    }
    for (int i=0; i<_springs.length; i++)
    {
      springs.addElement(_springs[i]);
    }
  }

  public void tick(int currentTime)
  {
    // Within one call, masses tick before springs.
    for (int i=0; i<masses.size(); i++)
    {
      ((Mass)masses.elementAt(i)).tick(currentTime);
    }
    for (int i=0; i<springs.size(); i++)
    {
      ((Spring)springs.elementAt(i)).tick(currentTime);
    }
  }

  void paintAlterRects(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset)
  {
    Mass m;
    for (int i=0; i<masses.size(); i++)
    {
      m = (Mass)masses.elementAt(i);
      // Draws a selection square at each mass's screen position, which is zoom times world
      // coordinate minus offset.
      GUIUtils.paintSelectionRect(g, (int)(zoomx*m.x-xoffset),
                                 (int)(zoomy*m.y-yoffset));
    }
  }

  // used for rotating
  double targetRotx, targetRoty;
  /**
   * While rotating is true, the pivot (rotx, roty) and the handle (targetRotx, targetRoty) stay
   * where rotate left them instead of following the bounds.
   */
  boolean rotating = false;

  void paintRotateRects(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset)
  {
    // When no rotation drag is under way, the pivot goes back to the min corner of the bounds and
    // the handle to the max corner, so both track edits.
    if (!rotating)
    {
      rotx = getRotX(); roty = getRotY();
      targetRotx = getMaxX(); targetRoty = getMaxY();
    }

    GUIUtils.paintSelectionRect(g, (int)(zoomx*targetRotx-xoffset), (int)(zoomy*targetRoty-yoffset));
    GUIUtils.paintRotationRect(g, (int)(zoomx*rotx-xoffset), (int)(zoomy*roty-yoffset));
  }

  boolean handleClickedRotateRects(int mouseX, int mouseY)
  {
    // Converts the mouse to world coordinates, the inverse of zoom*world-offset: with zoom 2 and
    // offset 10, mouse 30 gives (30+10)/2 = 20.
    double realx = (mouseX+Simulator.xoffset)/Simulator.currentZoomX;
    double realy = (mouseY+Simulator.yoffset)/Simulator.currentZoomY;
    int vx = (int)(Simulator.currentZoomX*targetRotx-Simulator.xoffset);
    int vy = (int)(Simulator.currentZoomY*targetRoty-Simulator.yoffset);
    // The pivot is reset to the min corner on each click, before the hit test.
    rotx = getRotX(); roty = getRotY();

    // The hit test is strict ±SEL_RECT_RADIUS screen pixels around the handle. posDragged is only
    // set to a non -1 value here, so the drag code rotates.
    if (mouseX > vx-SEL_RECT_RADIUS && mouseX < vx+SEL_RECT_RADIUS &&
        mouseY > vy-SEL_RECT_RADIUS && mouseY < vy+SEL_RECT_RADIUS)
    {
      posDragged = 1;
      mouseRealX = realx; mouseRealY = realy;
      return true;
    }
    return false;
  }

  boolean handleClickedScaleRects(int mouseX, int mouseY)
  {
    // Scaling uses the same handle as rotation, so it shares that hit test.
    return handleClickedRotateRects(mouseX, mouseY);
  }

  double diffAngle(double x1, double y1, double x2, double y2)
  {
    //vector product
    double l1 = Math.sqrt(x1*x1+y1*y1);
    double l2 = Math.sqrt(x2*x2+y2*y2);
    // The angle is asin of the cross product over both lengths, so it lies between -pi/2 and pi/2:
    // (1, 0) to (0, 1) gives cross 1, both lengths 1, and asin 1 = pi/2.
    double crossProduct = x1*y2 - x2*y1;
    // a zero-length vector (pivot on the handle) has no direction to turn from
    if (l1*l2 == 0) return 0;
    double angle = Math.asin(crossProduct/(l1*l2));
    return angle;
  }

  double handleDraggedRotateRects(double diffx, double diffy)
  {
    double angle = 0;
    // The angle is measured between the pivot-to-handle vector before and after the drag step is
    // added, and the whole object turns by it; setting rotating keeps paintRotateRects from
    // snapping pivot and handle back to the bounds mid-drag.
    if (posDragged != -1)
    {
      angle = diffAngle(targetRotx-rotx, targetRoty-roty, (targetRotx-rotx)+diffx, (targetRoty-roty)+diffy);
      rotate(angle);
      rotating = true;
    }
    return angle;
  }

  public void mouseReleased(MouseEvent e)
  {
    super.mouseReleased(e);
    // Ending the drag lets paintRotateRects recompute pivot and handle from the bounds again.
    rotating = false;
  }

  public void handleMousePressedAlt(int mouseX, int mouseY)
  {

    // The first mass in list order under the cursor becomes both the source mass and the first
    // center; the loop stops there.
    for (int i=0; i<masses.size(); i++)
    {
      Mass m = (Mass)masses.elementAt(i);
      double vx = Simulator.currentZoomX*m.x-Simulator.xoffset;
      double vy = Simulator.currentZoomY*m.y-Simulator.yoffset;
      if (mouseX > vx-SEL_RECT_RADIUS && mouseX<vx+SEL_RECT_RADIUS && 
          mouseY>vy-SEL_RECT_RADIUS && mouseY<vy+SEL_RECT_RADIUS)
      {
        
       Simulator.sourceMass = m; Simulator.centers[0] = m;
       return;
      }
    }
  }

  public void handleMouseOverShift(int mouseX, int mouseY)
  {
    // There is no early exit, so if several masses are under the cursor, the last one in list
    // order becomes the source.
    for (int i=0; i<masses.size(); i++)
    {
      Mass m = (Mass)masses.elementAt(i);
      double vx = Simulator.currentZoomX*m.x-Simulator.xoffset;
      double vy = Simulator.currentZoomY*m.y-Simulator.yoffset;
      if (mouseX > vx-SEL_RECT_RADIUS && mouseX<vx+SEL_RECT_RADIUS && 
          mouseY>vy-SEL_RECT_RADIUS && mouseY<vy+SEL_RECT_RADIUS)
      {
       Simulator.sourceMass = m; Simulator.sourceObject = this;
      }
    }
  }

  public void handleMouseDraggedShift(int mouseX, int mouseY)
  {
    // The last mass under the cursor, other than the source mass, becomes the destination, so
    // source and destination differ whenever this sets them.
    for (int i=0; i<masses.size(); i++)
    {
      Mass m = (Mass)masses.elementAt(i);
      double vx = Simulator.currentZoomX*m.x-Simulator.xoffset;
      double vy = Simulator.currentZoomY*m.y-Simulator.yoffset;
      if (mouseX > vx-SEL_RECT_RADIUS && mouseX<vx+SEL_RECT_RADIUS && 
          mouseY>vy-SEL_RECT_RADIUS && mouseY<vy+SEL_RECT_RADIUS &&
          Simulator.sourceMass != m)
      {
       Simulator.destinationMass = m; Simulator.destinationObject = this;
      }
    }
  }

  boolean handleClickedAlterRects(int mouseX, int mouseY)
  {
    Mass m;

    double realx = (mouseX+Simulator.xoffset)/Simulator.currentZoomX;
    double realy = (mouseY+Simulator.yoffset)/Simulator.currentZoomY;

    for (int i=0; i<masses.size(); i++)
    {
      m = (Mass)masses.elementAt(i);
      double vx = Simulator.currentZoomX*m.x-Simulator.xoffset;
      double vy = Simulator.currentZoomY*m.y-Simulator.yoffset;
      if (mouseX > vx-SEL_RECT_RADIUS && mouseX<vx+SEL_RECT_RADIUS && 
          mouseY>vy-SEL_RECT_RADIUS && mouseY<vy+SEL_RECT_RADIUS)
      {
        // posDragged holds the index of the grabbed mass. The first mass in list order within
        // SEL_RECT_RADIUS pixels wins.
        posDragged = i;
        mouseRealX = realx; mouseRealY = realy;
        return true;
      }
    }
    return false;
  }

  public boolean within(double x, double y)
  {
    Mass m;

    // World coordinates are converted to screen pixels so the same ±SEL_RECT_RADIUS pixel window
    // is used as for mouse hits.
    double testX = Simulator.currentZoomX*x-Simulator.xoffset;
    double testY = Simulator.currentZoomY*y-Simulator.yoffset;

    // Every mass counts, activated or not; the point is inside if it falls in the window of any
    // mass.
    for (int i=0; i<masses.size(); i++)
    {
      m = (Mass)masses.elementAt(i);
      double vx = Simulator.currentZoomX*m.x-Simulator.xoffset;
      double vy = Simulator.currentZoomY*m.y-Simulator.yoffset;
      if (testX > vx-SEL_RECT_RADIUS && testX<vx+SEL_RECT_RADIUS && 
          testY>vy-SEL_RECT_RADIUS && testY<vy+SEL_RECT_RADIUS)
      {
        return true;
      }
    }
    return false;
  }



  void handleDraggedAlterRects(double diffx, double diffy, Vector externalSprings)
  {
    // Moves the grabbed mass first, then resets the rest length of each passed-in spring that
    // touches it, which covers springs held outside this object's own list.
    handleDraggedAlterRects(diffx, diffy);
    if (posDragged != -1)
    {
      Mass dragged = (Mass)masses.elementAt(posDragged);

      for (int i=0; i<externalSprings.size(); i++)
      {
        Spring sp = (Spring)externalSprings.elementAt(i);
        if (sp.from == dragged || sp.to == dragged)
        sp.normalLength = sp.calculateLength();
      }
    }
  }

  public void rotate(double angleInc, double rotx, double roty)
  {
    // Rotates each mass about (rotx, roty) by angleInc radians with the standard 2D rotation: pi/2
    // turns offset (1, 0) into (0, 1). Rotation keeps distances, so spring rest lengths are left
    // alone, but motion is cleared.
    for (int i=0; i<masses.size(); i++)
    {
      Mass m = (Mass)masses.elementAt(i);
      double diffx = m.x - rotx;
      double diffy = m.y - roty;
      m.x = rotx+diffx*Math.cos(angleInc)-diffy*Math.sin(angleInc);
      m.y = roty+diffx*Math.sin(angleInc)+diffy*Math.cos(angleInc);
      m.newx = m.x; m.newy = m.y;
      m.fx = 0; m.fy = 0;
      m.vx = 0; m.vy = 0;
      m.newvx = 0; m.newvy = 0;
    }

    // The handle turns with the shape, so the next drag step is measured from where it now is.
    double diffx = targetRotx - rotx;
    double diffy = targetRoty - roty;
    targetRotx = rotx+diffx*Math.cos(angleInc)-diffy*Math.sin(angleInc);
    targetRoty = roty+diffx*Math.sin(angleInc)+diffy*Math.cos(angleInc);
  }

  public void rotate(double angleInc)
  {
    // Turns about the current pivot fields.
    rotate(angleInc, rotx, roty);
  }

  void handleDraggedAlterRects(double diffx, double diffy)
  {
    Mass m;
    // posDragged of -1 means nothing is grabbed. Only the grabbed mass moves, and its springs take
    // the new distances as rest lengths, so the drag reshapes the object instead of stretching it.
    if (posDragged != -1)
    {
      m = (Mass)masses.elementAt(posDragged);
      m.x += diffx; m.y += diffy;
      m.newx = m.x; m.newy = m.y;
      m.fx = 0; m.fy = 0;
      m.vx = 0; m.vy = 0;
      m.newvx = 0; m.newvy = 0;
      normalizeSpringsConnectedTo(m);
    }
  }

  public void setSpeed(double vx, double vy)
  {
    // Gives every mass the same velocity, in both the current and the next fields.
    for (int i=0; i<masses.size(); i++)
    {
      Mass m = (Mass)masses.elementAt(i);
      m.vx = vx; m.vy = vy; m.newvx = vx; m.newvy = vy;
    }
  }

  public void print()
  {
    for (int i=0; i<masses.size(); i++)
    {
      Mass m = (Mass)masses.elementAt(i);
      System.out.println(m.id+": "+m.kg);
    }
    for (int i=0; i<springs.size(); i++)
    {
      Spring s = (Spring)springs.elementAt(i);
      System.out.println(s.id+": "+s.k+" "+s.d+" "+s.forceThreshold);
    }
  }

  public void randomlySelfDestruct(double prob)
  {
    // with probability prob
    for (int i=0; i<springs.size(); i++)
    {
      // Each spring is destroyed independently when Math.random(), which lies in [0, 1), falls
      // below prob: prob 0 destroys none, and prob 1 or more destroys all. Destroyed springs are
      // never restored here.
      if (Math.random() < prob) ((Spring)springs.elementAt(i)).destroyed = true;
    }
  }

  public void gatherSpringsDestroyed(SpringsDestroyedInfo info)
  {
    // Adds to the counters without resetting them, so one info object can total several objects: 3
    // springs with 1 destroyed add 1 and 3.
    for (int i=0; i<springs.size(); i++)
    {
      if (((Spring)springs.elementAt(i)).destroyed) info.nrSpringsDestroyed++;
      info.totalNrSprings++;
    }
  }

  public Vector2d calculateCenterMass()
  {
    // Mass-weighted average position: 1 kg at x 0 and 3 kg at x 4 give (0 + 12) / 4 = 3. With no
    // masses, or zero total mass, both sums are 0 and the result is NaN.
    double totalMass = 0;
    Vector2d pos = new Vector2d();
    for (int m=0; m<masses.size(); m++)
    {
      Mass mass = (Mass)masses.elementAt(m);
      totalMass += mass.kg;
      pos.x += mass.kg*mass.x;
      pos.y += mass.kg*mass.y;
    }
    pos.x = pos.x/totalMass;
    pos.y = pos.y/totalMass;
    return pos;
  }

  public double getTotalMass()
  {
    // Returns 0 for an object with no masses.
    double totalMass = 0;
    for (int m=0; m<masses.size(); m++)
    {
      Mass mass = (Mass)masses.elementAt(m);
      totalMass += mass.kg;
    }
    return totalMass;
  }
}
