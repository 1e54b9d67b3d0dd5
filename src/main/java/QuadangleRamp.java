/*
 * Builds a ramp from nrSegments four-sided solids. Their top edges trace the parabola
 * factor*x²+roty across xbegin..xend, and their bottoms sit at y+height. init lays out the pieces
 * and a bounding sphere, and paint draws the parent, then white and red strips along each top
 * edge. Dragging a corner keeps neighbouring pieces joined along shared edges and refits the
 * sphere; rotation is refused.
 */
import java.awt.Color;
import java.awt.Graphics;

public class QuadangleRamp extends ComposedSolidObject {
	public double xbegin;
	public double xend;
	public double factor;
	public double height=600;
	public int nrSegments;
	
	Color[] colors;
	
	/**
	 * The green shade rises by 0.15 spread over the segments: with 3 segments colinc is 0.05,
	 * giving greens 0.4, 0.45 and 0.5.
	 */
	void setupColors() {
		float colinc=0.15f/nrSegments;
		colors = new Color[nrSegments];
		for(int i=0;i<nrSegments;i++) {
			colors[i] = new Color(0,0.4f+colinc*i,0);	
		}
		
	}
	
	/**
	 * Recentres the sphere at the ramp's horizontal middle and half its height, measured from rotx
	 * and roty.
	 */
	public BoundingSphere getBoundingSphere() {
		boundingSphere.x = rotx+(xbegin+xend)/2;
		boundingSphere.y = roty+height/2;
		return boundingSphere;
	}
	
	/**
	 * x is measured from the ramp's origin, with roty as the vertical base: factor 0.01 at x 100
	 * gives 100+roty.
	 */
	double evalFormula(double x) {
		return factor*x*x+roty;
	}
	
	public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
    
	super.paint(g,zoomx,zoomy,xoffset,yoffset);
	for(int i=0;i<children.size();i++) {
		SolidQuadangle sq = (SolidQuadangle)children.elementAt(i);
		if (i%2==0) {
			g.setColor(Color.white);
		} else {
			g.setColor(Color.red);			
		}
		// The child's own screen array is written here, so its bottom two corners are moved to lie
		// 20 units, scaled by zoomy, below the top corners; the fill is then a thin strip.
		int[] ypoints = sq.ypoints;
		ypoints[2]=ypoints[1]+(int)(zoomy*20);
		ypoints[3]=ypoints[0]+(int)(zoomy*20);
		g.fillPolygon(sq.xpoints, ypoints, 4);
	}
}
	
	public QuadangleRamp(double x, double y, int nrSegments, double xbegin,double xend,double factor) {
		this.x=x;
		this.y=y;
		this.nrSegments=nrSegments;
		this.xbegin=xbegin;
		this.xend=xend;
		this.factor=factor;
		init();
	}
	
	public String toXML() {
		return "<QuadangleRamp  id=\""+id+"\" x=\""+x+"\" y=\""+y+"\" nrSegments=\""+nrSegments+"\" xbegin=\""+xbegin+
			"\" xend=\""+xend+"\" factor=\""+factor+"\" height=\""+height+"\" />\n";
	}

	public QuadangleRamp() {
		
	}
	
	public void init() {
		rotx=x;
		roty=y;
		double currentX = xbegin;
		// With xbegin 0, xend 300 and 3 segments, each piece is 100 wide.
		double xinc=((xend - xbegin)/nrSegments);
		setupColors();
		
		
		    double xwidth=xend-xbegin;
		    // The vertical extent runs from the larger curve value at either end down to y+height,
		    // and the radius is 1.2 times the width.
		    double ywidth=roty + height-Math.max(evalFormula(xbegin),evalFormula(xend));
		    boundingSphere = new BoundingSphere(x+xbegin+xwidth/2, y+ywidth/2, 1.2*xwidth);
		
		// one quadangle per segment: top edge follows the curve, bottom edge at y+height
		for(int i=0;i<nrSegments;i++) {
			double newx = currentX + xinc;
			double oldy=evalFormula(currentX);
			double newy=evalFormula(newx);
			double ydiff=newy-oldy;
			// xleft equals currentX and xright equals newx, so the top corners land exactly on
			// oldy and newy. With factor 0.01 and roty 0, the piece from 100 to 200 has its top
			// going from 100 to 400.
			double slope=ydiff/xinc;
			double xleft=currentX;
			double xright=newx;
			SolidQuadangle quadangle = new SolidQuadangle(
			       x+xleft,oldy+slope*(xleft-currentX),
			       x+xright,oldy+slope*(xright-currentX),
			       x+xright,y+height,
			       x+xleft,y+height,
			       x,y,colors[i%colors.length]);
			children.addElement(quadangle);
			currentX += xinc;
		}
		
	}
	
	/**
	 * Keeps each piece's sides vertical (corner 0 with 3, corner 1 with 2) and copies a moved edge
	 * into the neighbouring piece so adjacent pieces stay joined. The normals of every piece
	 * touched are then recomputed.
	 */
	void handleDraggedAlterRects(double diffx, double diffy) {
	    super.handleDraggedAlterRects(diffx,diffy);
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
	    
	    // The sphere spans from the first piece's top-left corner to the last piece's top-right
	    // corner, with the whole width as its radius; at least one child must exist.
	    SolidQuadangle left=(SolidQuadangle)children.elementAt(0);
	    SolidQuadangle right=(SolidQuadangle)children.elementAt(children.size()-1);
	    
	    boundingSphere.x = (left.xpos[0]+right.xpos[1])/2;
	    boundingSphere.y = (left.ypos[0]+right.ypos[1])/2;
	    boundingSphere.r = (right.xpos[1]-left.xpos[0]);
	}

	public boolean canRotate() {
		return false;
	}
}
