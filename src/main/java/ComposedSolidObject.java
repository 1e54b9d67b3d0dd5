/*
 * Groups several solid objects so the simulator can treat them as one body. Painting, hit tests,
 * collision checks and the edit handles for resizing, scaling and rotating are passed down to the
 * children. After a change, the group recomputes its own bounding sphere and the children's
 * normals. The group keeps a rotation point (rotx, roty), which it mirrors into a center mass. It
 * also keeps a list of GUI components, which are drawn and hit-tested relative to its minimum x
 * and maximum y. It reads and changes shared state in Simulator: the selected object, the list of
 * physical objects and the parent's mouse listeners.
 */
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

public class ComposedSolidObject extends SolidObject {
    /**
     * Member objects. All geometry and painting is delegated to these, and only they are written
     * by toXML.
     */
    public Vector children=new Vector();
    /**
     * The group's own widgets, filled by addComponents during init and drawn by paintComponents.
     */
    public Vector components=new Vector();
    /**
     * Mass kept on the rotation point by setPosition and tick, and returned by getCenterMass.
     */
    Mass center=new Mass();
    
    public String toXML() {
        // Only the children are written; the components come back from addComponents when init
        // runs.
        String temp="<ComposedSolidObject>";
        Enumeration i=children.elements();
        while (i.hasMoreElements()) {
            SolidObject so=(SolidObject) i.nextElement();
            temp+=so.toXML();        
        }
        temp+="</ComposedSolidObject>\n";
        return temp;
    }
    
    public void paintDistanced(Graphics g,double zoomx,double zoomy,double xcenter,double ycenter,int middlex,int middley) {
        Enumeration i=children.elements();
        while (i.hasMoreElements()) {
           SolidObject so=(SolidObject) i.nextElement();
           so.paintDistanced(g,zoomx,zoomy,xcenter,ycenter,middlex,middley);
        }
    }
    
    public void paint(Graphics g,double zoomx,double zoomy,double xoffset,double yoffset) {
        Enumeration i=children.elements();
        while (i.hasMoreElements()) {   
           SolidObject so=(SolidObject) i.nextElement();
           so.paint(g,zoomx,zoomy,xoffset,yoffset);
        }
    }
    
    public void paintWired(Graphics g,double zoomx,double zoomy,double xoffset,double yoffset) {
        Enumeration i=children.elements();
        while (i.hasMoreElements()) {   
           SolidObject so=(SolidObject) i.nextElement();
           so.paintWired(g,zoomx,zoomy,xoffset,yoffset);
        }
    }
    
    void addComponents() {
        // Each call appends a new button, and init calls this, so every further init adds another
        // button.
        components.addElement(new GUIButton(-40,10,0,20,20,"destroy",Simulator.destroyImage));
    }
    
    public double getMinX() {
        // Starts at positive infinity so that any child lowers it; with no children the result
        // stays infinite.
        double minx=Double.POSITIVE_INFINITY;
         for (int i=0;i<children.size();i++) {
           SolidObject so=(SolidObject) children.elementAt(i);      
           double tempminx=so.getMinX();
           if (tempminx<minx) minx=tempminx;
           
        }
        return minx;
    }
    
    public double getMinY() {
        double miny=Double.POSITIVE_INFINITY;
        for (int i=0;i<children.size();i++) {
           SolidObject so=(SolidObject) children.elementAt(i);      
           double tempminy=so.getMinY();
           if (tempminy<miny) miny=tempminy;
           
        }
        return miny;
    }
    
    public double getMaxX() {
        // Mirrors getMinX with a negative infinity start, so an empty group returns negative
        // infinity.
        double maxx=Double.NEGATIVE_INFINITY;
        for (int i=0;i<children.size();i++) {
           SolidObject so=(SolidObject) children.elementAt(i);      
           double tempmaxx=so.getMaxX();
           if (tempmaxx>maxx) maxx=tempmaxx;
        }
        return maxx;
    }
    public double getMaxY() {
        double maxy=Double.NEGATIVE_INFINITY;
        for (int i=0;i<children.size();i++) {
           SolidObject so=(SolidObject) children.elementAt(i);      
           double tempmaxy=so.getMaxY();
           if (tempmaxy>maxy) maxy=tempmaxy;
        }
        return maxy;
    }
    
    public void paintComponents(Graphics g,double zoomx,double zoomy,double xoffset,double yoffset) {
        // Components are placed relative to the group's minimum x and maximum y, so they follow
        // the group as it moves or resizes.
        double minx=getMinX();
        double maxy=getMaxY();
        for (int i=0;i<components.size();i++) {
           GUIComponent comp=(GUIComponent) components.elementAt(i);
           comp.paint(g,zoomx,zoomy,xoffset,yoffset,minx,maxy);
        }
    }
    
    
    /**
     * The group's position is its rotation point, not the center of its bounding sphere.
     */
    public double getX() {
        return rotx;
    }
    
    public double getY() {
        return roty;
    }
    
    
    public void init() {
        super.init();
        // The sphere is created here and must exist before calculateBoundingSphere fills it in.
        boundingSphere=new BoundingSphere();
        calculateBoundingSphere();
        addComponents();
        
        // the children use the relative distance of the group.
        Enumeration i=children.elements();
        while (i.hasMoreElements()) {
          SolidObject so=(SolidObject) i.nextElement();          
          // Children added after init, for example by handleMousePressedShift, do not get this
          // value until init runs again.
          so.relativeDistance=relativeDistance;  // share 
        }      
    }
    
    public void calculateAndUpdateCollisionForce(Vector masses,BoundingSphere massesSphere) {
        Enumeration i=children.elements();
        while (i.hasMoreElements()) {
          SolidObject so=(SolidObject) i.nextElement();          
          // Broad-phase test: a child whose bounding sphere is not within the masses' sphere skips
          // the per-mass checks entirely.
          if (so.getBoundingSphere().within(massesSphere)) {
             for (int m=0;m<masses.size();m++) {
                Mass mass=(Mass) masses.elementAt(m);
                so.calculateAndUpdateCollisionForce(mass);
              }  
          }
        }  
    }
    
    public void checkAndUpdateWithin(Vector masses,BoundingSphere massesSphere) {
        Enumeration i=children.elements();
        while (i.hasMoreElements()) {
          SolidObject so=(SolidObject) i.nextElement();          
          // Same sphere test as the collision pass; each mass is then checked against the child.
          if (so.getBoundingSphere().within(massesSphere)) {
             for (int m=0;m<masses.size();m++) {
                Mass mass=(Mass) masses.elementAt(m);
                so.checkAndUpdateWithin(mass);
              }  
          }
        }  
    }
    
    
    public void setPosition(double newx,double newy) {
        // move all objects
        double diffx=newx-rotx;
        double diffy=newy-roty;
        rotx=newx;
        roty=newy;
        center.x=rotx;
        center.y=roty;
        Enumeration i=children.elements();
         while (i.hasMoreElements()) {
            SolidObject so=(SolidObject) i.nextElement();    
            so.move(diffx,diffy);
        }
        calculateBoundingSphere();
    }
    /**
     * Shifts only the children. Unlike setPosition, it leaves rotx, roty, the center mass and the
     * group's bounding sphere unchanged.
     */
    public void move(double diffx,double diffy) {
         Enumeration i=children.elements();
         while (i.hasMoreElements()) {
            SolidObject so=(SolidObject) i.nextElement();    
            so.move(diffx,diffy);
        }
    }
    /**
     * Puts the same rotation point on the group and on every child, so later rotations turn all
     * members about one point.
     */
    public void setRotPoint(double rotx,double roty) {
        this.rotx=rotx;
        this.roty=roty;
        Enumeration i=children.elements();
         while (i.hasMoreElements()) {
            SolidObject so=(SolidObject) i.nextElement();    
            so.setRotPoint(rotx,roty);
        }
    }
    
    public void setAngle(double newAngle) {
      // Every child gets the same absolute angle. The sphere is recomputed afterwards because
      // rotating moves the child centers.
      for (int i=0;i<children.size();i++) {
        SolidObject so=(SolidObject) children.elementAt(i);      
        so.setAngle(newAngle);
      }
      calculateBoundingSphere();
    }
    
    public void rotate(double angleInc) {
      for (int i=0;i<children.size();i++) {
        SolidObject so=(SolidObject) children.elementAt(i);      
        so.rotate(angleInc);
      }
       calculateBoundingSphere();
    }
    
    public void calculateBoundingSphere() {
        double sumX=0,sumY=0;
          // center is the average of the children's centers
          for (int i=0;i<children.size();i++) {
            SolidObject so=(SolidObject) children.elementAt(i);      
            BoundingSphere bs=so.getBoundingSphere();
            sumX+=bs.x;
            sumY+=bs.y;
          }
          // With no children this is 0/0, so the center becomes NaN.
          boundingSphere.x=sumX/children.size();
          boundingSphere.y=sumY/children.size();
          // Example: child spheres at (0,0) and (4,0), each of radius 1, give center (2,0) and
          // radius 2+1 = 3, which encloses both.
          double maxR=0;
          for (int i=0;i<children.size();i++) {
            SolidObject so=(SolidObject) children.elementAt(i);      
            BoundingSphere bs=so.getBoundingSphere();
            // radius of the bounding sphere is distance from center + radius.
            
            double r=bs.r+Math.sqrt((bs.x-boundingSphere.x)*(bs.x-boundingSphere.x)+(bs.y-boundingSphere.y)*(bs.y-boundingSphere.y));
            if (r>maxR) maxR=r;
          }
          boundingSphere.r=maxR;
    }
    
    public BoundingSphere getBoundingSphere() {
      // dirty is inherited from SolidObject; when it is set, the sphere is rebuilt from the
      // children before being returned.
      if (dirty) calculateBoundingSphere();      
      return boundingSphere;
    }
    
    public void handleMouseReleased() {
        super.handleMouseReleased();
        // Clears the group's handle index, then passes the release to every child.
        posDragged=-1;
        for (int i=0;i<children.size();i++) {
            ((SolidObject)children.elementAt(i)).handleMouseReleased();
        }
    }
    
    
    public void setMouseReal(double realx,double realy) {
        // The children get the mouse position written straight into their fields rather than
        // through setMouseReal.
        super.setMouseReal(realx,realy);
        for (int i=0;i<children.size();i++) {
            ((SolidObject)children.elementAt(i)).mouseRealX=realx;
            ((SolidObject)children.elementAt(i)).mouseRealY=realy;
        }
    }
    
    public boolean within(double x,double y) {
        for (int i=0;i<children.size();i++) {
            // A point hits the group if it lies in any child, so an empty group never hits.
            if (((SolidObject)children.elementAt(i)).within(x,y)) return true;
        }  
        return false;
    }
    
    void paintAlterRects(Graphics g,double zoomx,double zoomy,double xoffset,double yoffset) {    
         for (int i=0;i<children.size();i++) {
            ((SolidObject)children.elementAt(i)).paintAlterRects(g,zoomx,zoomy,xoffset,yoffset); 
        }  
    }
    
    
    void paintRotateRects(Graphics g,double zoomx,double zoomy,double xoffset,double yoffset) { 
        for (int i=0;i<children.size();i++) {
            ((SolidObject)children.elementAt(i)).paintRotateRects(g,zoomx,zoomy,xoffset,yoffset); 
        }    
    }
    
    /**
     * Performs the action of every component under the mouse.
     */
     
    public boolean handleClickedComponents(int mouseX,int mouseY) {
        // Every component under the mouse runs its action, not only the first; the result is true
        // if at least one did.
        boolean somethingClicked=false;
        double minx=getMinX();
        double maxy=getMaxY();
        for (int i=0;i<components.size();i++) {
           GUIComponent component=(GUIComponent) components.elementAt(i);
           if (component.within(mouseX,mouseY,minx,maxy)) {
               somethingClicked=true;
               performActionById(component.getActionId());
           }
        }
        return somethingClicked;
    }
    
    public void performActionById(String id) {
        // Removes the group from the simulator, detaches it from the parent's mouse listeners and
        // clears the selection; any other id does nothing.
        if (id.equals("destroy")) {
        // apart from removal from simulator, also remove from everything else!
          Simulator.removePhysicalObject(this);
          Simulator.parent.removeMouseListener(this);
          Simulator.parent.removeMouseMotionListener(this);
          Simulator.selectedObject=null;
        }
    }
    
    
    boolean handleClickedAlterRects(int mouseX,int mouseY) {
        for (int i=0;i<children.size();i++) {
            SolidObject so=(SolidObject)children.elementAt(i);
            // Each child's index is cleared first, so a value left from an earlier drag cannot be
            // taken for a new hit.
            so.posDragged=-1;
            so.handleClickedAlterRects(mouseX,mouseY);
            // The first child that grabs a handle wins: its handle index is copied to the group
            // and the search stops.
            if (so.posDragged!=-1) {
                posDragged=so.posDragged;
                break;
            }
        }
        if (posDragged!=-1) return true;
        return false;
    }
    
    boolean handleClickedRotateRects(int mouseX,int mouseY) {
        for (int i=0;i<children.size();i++) {
            SolidObject so=(SolidObject)children.elementAt(i);
            so.handleClickedRotateRects(mouseX,mouseY);
            // The first child reporting a held handle passes its index to the group and ends the
            // search.
            if (so.posDragged!=-1) {
                posDragged=so.posDragged;
                break;
            }
        }
        if (posDragged!=-1) return true;
        return false;
    }
    
    void handleDraggedAlterRects(double diffx,double diffy) {
          // pass through        
          if (posDragged!=-1) {
            for (int i=0;i<children.size();i++) {
                ((SolidObject)children.elementAt(i)).handleDraggedAlterRects(diffx,diffy); 
            }
            calculateBoundingSphere();
            calculateNormals();      
          }
    }
    
    void calculateNormals() {
        for (int i=0;i<children.size();i++) {
            ((SolidObject)children.elementAt(i)).calculateNormals();
        }
    }
    
    
    void handleDraggedScaleRects(double diffx,double diffy) {
        // special handler -> scale objects in a different way
        if (posDragged!=-1) {
            // the dragged child determines the scale factors, which are applied to all children.
            for (int i=0;i<children.size();i++) {
                SolidObject s=(SolidObject)children.elementAt(i);
                // Children without a held handle are skipped, and the loop stops after the first
                // child that has one.
                if (s.posDragged==-1) continue;
                // The factors are computed about the group's rotation point, so every child scales
                // around the same origin and the layout of the group is kept.
                double scalex=s.getScaleX(diffx,diffy,rotx,roty);
                double scaley=s.getScaleY(diffx,diffy,rotx,roty);
                
                // only scale by a clearly positive factor, otherwise everything will collapse.
                if (!(scalex<=.1)&&!(scaley<=.1)) {
                    for (int j=0;j<children.size();j++) {
                        SolidObject s2=(SolidObject) children.elementAt(j);
                        s2.scale(scalex,scaley,rotx,roty);
                    }
                }
                break;
            }
            calculateBoundingSphere();
            calculateNormals();
        }
    }
    
    // transform the object to fit in a specified box.
    void setSize(double width,double height,boolean keepAspectRatio) {
        double minx=getMinX();
        double maxx=getMaxX();
        double miny=getMinY();
        double maxy=getMaxY();
        
        double currentWidth=maxx-minx;
        double currentHeight=maxy-miny;
        
        // Example: a 200 by 100 group fitted to 100 by 100 gives factors 0.5 and 1. Keeping the
        // aspect ratio uses 0.5 for both, which gives 100 by 50. A current width or height of zero
        // makes the factor infinite.
        double scalex=width/currentWidth;
        double scaley=height/currentHeight;
        for (int j=0;j<children.size();j++) {
                SolidObject s=(SolidObject) children.elementAt(j);
                if (keepAspectRatio) {
                    s.scale(Math.min(scalex,scaley),Math.min(scalex,scaley),rotx,roty);
                } else {
                    s.scale(scalex,scaley,rotx,roty);    
                }
        }
        minx=getMinX();
        maxx=getMaxX();
        miny=getMinY();
        maxy=getMaxY();
        
        currentWidth=maxx-minx;
        currentHeight=maxy-miny;
        
        // Moves the children by half the difference between the target box and the new extent; for
        // 100 by 50 in a 100 by 100 box that is (0, 25).
        move(width/2.0-currentWidth/2.0,height/2.0-currentHeight/2.0);
    }
    
    
    double handleDraggedRotateRects(double diffx,double diffy) {
        // the child that was rotated by the handle passes its angle on to the others.
        boolean rotated=false;
        // Index of the child that returned a non-zero angle; the loop below rotates every other
        // child by that angle.
        int noRotate=-1;
        double rotAngle=0;
         double newRotX=0,newRotY=0;
        boolean rotChanged=false;
        for (int i=0;i<children.size();i++) {
            SolidObject s=(SolidObject) children.elementAt(i); 
            double oldRotX=s.rotx;
            double oldRotY=s.roty;
            double angle=s.handleDraggedRotateRects(diffx,diffy);
            // A child whose rotation point moved during the drag supplies the new point; if
            // several do, the last one wins.
            if (oldRotX!=s.rotx||oldRotY!=s.roty) {
                newRotX=s.rotx;
                newRotY=s.roty;
                rotChanged=true;
            }
            // In the same way, the last child that returns a non-zero angle sets rotAngle and
            // noRotate.
            if (Math.abs(angle)>0) {
                rotAngle=angle;
                noRotate=i;
                rotated=true;
            }            
        }
        if (rotated) {
          for (int i=0;i<children.size();i++) {
            if (i==noRotate) continue;
            SolidObject s=(SolidObject) children.elementAt(i);
            s.rotate(rotAngle);
          }
        } else if (rotChanged) {
          for (int i=0;i<children.size();i++) {
            SolidObject s=(SolidObject) children.elementAt(i);
            s.rotx=newRotX;
            s.roty=newRotY;
          }
        }
        calculateBoundingSphere();
        calculateNormals();
        // Returns 0 when no child rotated.
        return rotAngle;
    }
    
    
    
    public Mass getCenterMass() {
        return center;
    }
    public void tick(int currentTime) {
        // Keeps the center mass on the rotation point on every tick.
        center.x=rotx;
        center.y=roty;
    }
    
    public void handleMousePressedShift(int mouseX,int mouseY) {
      // overridden for grouping: the selected object is merged into this one
      if (Simulator.selectedObject!=this) {
        // The group test must come first: a ComposedSolidObject is also a SolidObject and would
        // otherwise be added whole as a single child.
        if (Simulator.selectedObject instanceof ComposedSolidObject) {
           ComposedSolidObject cso=(ComposedSolidObject)Simulator.selectedObject;
           // The other group is removed from the simulator and its children move into this one;
           // the selection then passes to this group.
           Simulator.removePhysicalObject(cso);
           for (int i=0;i<cso.children.size();i++) {
                // transfer the other children to this one from the other obj.
                children.addElement(cso.children.elementAt(i));
            }
            Simulator.selectedObject=this;
            return;
        }
        if (Simulator.selectedObject instanceof SolidObject) {
          // A single solid is removed from the simulator and becomes a child of this group.
          Simulator.removePhysicalObject((SolidObject)Simulator.selectedObject);
          children.addElement(Simulator.selectedObject);
          Simulator.selectedObject=this;
        }
      }
    }
}
