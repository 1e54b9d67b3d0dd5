/*
 * A ramp made of RampSegment children with on-object buttons that add or remove a segment at
 * either end. init points every child's pivot at the bounding-sphere centre, shades the children
 * and places labels and plus/minus buttons. Clicks pass through handleClickedComponents to
 * performActionById. After any change in the number of segments, the colours and the bounding
 * sphere are recomputed; dragging a corner drags the shared edge of the neighbours along.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

public class Ramp extends ComposedSolidObject {
	
	/**
	 * Holds one colour per child, in the children's index order, and is rebuilt whenever the
	 * children change.
	 */
	Vector colors = new Vector();
	
	public String toXML() {
		// Only the id and the segments are written, and each segment writes its own four corners.
		String temp = "<Ramp " + "id=\"" + id + "\" " + ">\n";
		
		for(int i=0;i<children.size();i++) {
		  RampSegment seg = (RampSegment)children.elementAt(i);
		  temp += seg.toXML();
		}

		temp += "</Ramp>\n";
		return temp;
	}
	
	/**
	 * Shades run from green 0.4 at index 0 upward: with 3 children colinc is 0.05, giving 0.4,
	 * 0.45 and 0.5, each also set as that child's fill.
	 */
	void calculateAndSetColors() {
		float colinc=0.15f/children.size();
		colors.removeAllElements();
		for(int i=0;i<children.size();i++) {
			Color c = new Color(0,0.4f+colinc*i,0);
			colors.addElement(c);
			SolidQuadangle sq = (SolidQuadangle)children.elementAt(i);
			sq.fillColor=c;
		}
	}
	
	/**
	 * Every child gets the same pivot, the sphere centre read after super.init, so the ramp's x,
	 * y, rotx and roty end up at that centre as well.
	 */
	public void init() {
		super.init();
		for(int i=0;i<children.size();i++) {
			SolidQuadangle sq = (SolidQuadangle)children.elementAt(i);
			sq.rotx=boundingSphere.x;
			sq.roty=boundingSphere.y;
			x=sq.rotx;
			y=sq.roty;
			rotx = sq.rotx;
			roty=sq.roty;
		}
		calculateAndSetColors();
        // The control offsets are combined with rotx and roty when painting and hit-testing, so
        // the labels and buttons move with the ramp's pivot.
        components.addElement(new GUILabel(-30,45,0,"Right:",10));  
        components.addElement(new GUIButton(0,30,0,20,20,"plusright",Simulator.plusImage));
        components.addElement(new GUIButton(30,30,0,20,20,"minusright",Simulator.minusImage));
        components.addElement(new GUILabel(-30,75,0,"Left:",10)); 
        components.addElement(new GUIButton(0,60,0,20,20,"plusleft",Simulator.plusImage));
        components.addElement(new GUIButton(30,60,0,20,20,"minusleft",Simulator.minusImage));
	}
	
	void handleDraggedAlterRects(double diffx, double diffy) {
	    super.handleDraggedAlterRects(diffx,diffy);
	    // Children are examined only while a corner of the ramp itself is being dragged. Corners 0
	    // and 3 form a piece's left edge and corners 1 and 2 its right edge, and that edge is
	    // copied into the neighbour.
	    if (posDragged != -1) {
	      for(int i=0;i<children.size();i++) {
	          SolidQuadangle sq = (SolidQuadangle)children.elementAt(i);
	          
	          if (sq.posDragged != -1) {		

	              if(sq.posDragged==0) {
	                  sq.xpos[3]=sq.xpos[0];
	              }
	              if(sq.posDragged==1) {
	                  sq.xpos[2]=sq.xpos[1];
	              }
	              if(sq.posDragged==2) {
	                  sq.xpos[1]=sq.xpos[2];
	              }
	              if(sq.posDragged==3) {
	                  sq.xpos[0]=sq.xpos[3];
	              }
	              if (i!=0) {
	                SolidQuadangle sq2 = (SolidQuadangle)children.elementAt(i-1);
	                if(sq.posDragged==0) {
	                    sq2.xpos[1]=sq.xpos[0];
	                    sq2.xpos[2]=sq.xpos[0];
	                    sq2.ypos[1]=sq.ypos[0];
	                }
	                if(sq.posDragged==3) {
	                    sq2.xpos[1]=sq.xpos[3];
	                    sq2.xpos[2]=sq.xpos[3];
	                    sq2.ypos[2]=sq.ypos[3];
	                }
	                sq2.calculateNormals();
	              }
	              if (i!=children.size()-1) {
	                SolidQuadangle sq3 = (SolidQuadangle)children.elementAt(i+1);
	                if(sq.posDragged==1) {
	                    sq3.xpos[0]=sq.xpos[1];
	                    sq3.xpos[3]=sq.xpos[1];
	                    sq3.ypos[0]=sq.ypos[1];
	                }
	                if(sq.posDragged==2) {
	                    sq3.xpos[0]=sq.xpos[2];
	                    sq3.xpos[3]=sq.xpos[2];
	                    sq3.ypos[3]=sq.ypos[2];
	                }
	                sq3.calculateNormals();
	              }

	              sq.calculateNormals();
	          }
	        }

          // The sphere is refitted once, after all pieces have been adjusted.
          calculateBoundingSphere();	    	  
	    
	    }
	
	}
	
    public void paintComponents(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
    	
        for(int i=0;i<components.size();i++) {
          GUIComponent comp = (GUIComponent)components.elementAt(i);
          comp.paint(g,zoomx,zoomy,xoffset,yoffset,rotx,roty);
            
        }
    }
    
    /**
     * Every component under the pointer fires, not only the first; the result is true if any was
     * hit.
     */
    public boolean handleClickedComponents(int mouseX, int mouseY) {
        boolean somethingClicked=false;
        for (int i=0;i<components.size();i++) {
          GUIComponent component = (GUIComponent)components.elementAt(i);
          if (component.within(mouseX,mouseY,rotx,roty)) {
            somethingClicked=true;
            performActionById(component.getActionId());
          }
        }
        return somethingClicked;
      }
    
    public void performActionById(String id) {
        if (id.equals("plusright")) {
        	// The new piece is 200 wide, with a flat top, attached to the last piece's right edge.
        	// If that edge is at x 500 with top 100 and bottom 300, the new top runs from 500 to
        	// 700 at y 100.
        	RampSegment last = (RampSegment)children.elementAt(children.size()-1);
        	RampSegment newrs=new RampSegment(
        			last.xpos[1],last.ypos[1],
        			last.xpos[1]+200,last.ypos[1],
        			last.xpos[1]+200,last.ypos[2],
        			last.xpos[2],last.ypos[2],
        			Color.green);
        	// New pieces share the existing pivot so they rotate with the rest of the ramp.
        	newrs.rotx=last.rotx;
        	newrs.roty=last.roty;
        	children.addElement(newrs);
            calculateAndSetColors();
            calculateBoundingSphere();
        }
        if (id.equals("minusright")) {
        	// Removal stops at one segment, so the ramp is never empty and the end lookups stay
        	// valid.
        	if (children.size()>1) {
        	  children.removeElementAt(children.size()-1);
        	  calculateAndSetColors();
        	  calculateBoundingSphere();
        	}
        }
        // This mirrors plusright: the new piece's right edge copies the first piece's left edge
        // (corners 0 and 3), and the new piece is inserted at index 0.
        if (id.equals("plusleft")) {
        	RampSegment first = (RampSegment)children.elementAt(0);
        	RampSegment newrs=new RampSegment(
        			first.xpos[0]-200,first.ypos[0],
        			first.xpos[0],first.ypos[0],
        			first.xpos[3],first.ypos[3],
        			first.xpos[3]-200,first.ypos[3],
        			Color.green);
        	newrs.rotx=first.rotx;
        	newrs.roty=first.roty;
        	children.insertElementAt(newrs,0);
            calculateAndSetColors();
            calculateBoundingSphere();
        }
        if (id.equals("minusleft")) {
        	if (children.size()>1) {
        	  children.removeElementAt(0);
        	  calculateAndSetColors();
        	  calculateBoundingSphere();
        	}
        }
        // Detaches the ramp from the simulator and its mouse listeners, and clears the selection.
        if (id.equals("destroy")) {
        	Simulator.removePhysicalObject(this);
        	Simulator.parent.removeMouseListener(this);
        	Simulator.parent.removeMouseMotionListener(this);
        	Simulator.selectedObject = null;
        }
         
      }

}
