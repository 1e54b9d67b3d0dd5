/*
 * An abstract rectangle drawn as nrBoardLevels stacked bands. Each band is split into two quads in
 * different colors from brickColors. The split point cycles through 20, 40, 60 and 80 percent of
 * the width, which gives a staggered brick pattern. paint reads four entries of brickColors, so
 * that array must hold at least four colors first.
 */
import java.awt.Color;
import java.awt.Graphics;

public abstract class LayeredRectangle extends SolidRectangle {
		public int nrBoardLevels;
		
		Color[] brickColors;
		
		public LayeredRectangle(double x, double y, double width, double height, double rotx, double roty, double angle, int nrBoardLevels) {		
			super(x,y,width,height,rotx,roty,angle,null);
			this.nrBoardLevels = nrBoardLevels;
		}
		public LayeredRectangle(){
		}
		public void init(double x, double y, double width, double height, double rotx, double roty, double angle, int nrBoardLevels) {		
			super.init(x,y,width,height,rotx,roty,angle,null);
			this.nrBoardLevels = nrBoardLevels;
		}
		/**
		 * Scratch offsets that are refilled on every paint call.
		 */
		double[] diffxs = new double[4];
		double[] diffys = new double[4];

		public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
			// Returns at once when doDraw says the shape should not be drawn.
			if (!doDraw(zoomx,zoomy,xoffset,yoffset))	return;
			
			// Unit direction along the width, taken from angles[0].
			double zox = Math.cos(angles[0]);
			double zoy = Math.sin(angles[0]);
			
			// With width 100 and angle 0, the split offsets are 20, 40, 60 and 80 along x.
			for (int i = 0;i < 4;i++) {
				diffxs[i] = width*0.2*(i+1)*zox;
				diffys[i] = width*0.2*(i+1)*zoy;
			}
			
			// The step from one level to the next runs along the negated height direction. For
			// example, height 60 over 3 levels gives bands 20 long.
			double diffboardx = -height*Math.cos(angles[3])/nrBoardLevels;
			double diffboardy = -height*Math.sin(angles[3])/nrBoardLevels;
			
			int descriptor = 0;
			int colornr = 0;
			// Band j runs from j to j+1 steps off the xpos[0]–xpos[1] edge. The first quad covers
			// corner 0 to the split point, and the second covers the split point to corner 1.
			for (int j = 0;j < nrBoardLevels;j++) {
				double diffx = diffxs[descriptor];
				double diffy = diffys[descriptor];
				g.setColor(brickColors[descriptor]);
				paintRectangle(g,zoomx,zoomy,xoffset, yoffset, 
							xpos[0]+diffboardx*j,ypos[0]+diffboardy*j, 
							xpos[0]+diffboardx*j+diffx,ypos[0]+diffboardy*j+diffy, 
							xpos[0]+diffboardx*(j+1)+diffx,ypos[0]+diffboardy*(j+1)+diffy, 
							xpos[0]+diffboardx*(j+1),ypos[0]+diffboardy*(j+1));
				// The second quad takes the next color in the cycle, so the two halves of a band
				// always differ.
				g.setColor(brickColors[(descriptor+1) % 4]);
				paintRectangle(g,zoomx,zoomy,xoffset, yoffset, 
							xpos[0]+diffboardx*j+diffx,ypos[0]+diffboardy*j+diffy, 
							xpos[1]+diffboardx*j,ypos[1]+diffboardy*j, 
							xpos[1]+diffboardx*(j+1),ypos[1]+diffboardy*(j+1), 
							xpos[0]+diffboardx*(j+1)+diffx,ypos[0]+diffboardy*(j+1)+diffy);
				
				// descriptor cycles from 0 to 3, so level 4 repeats the split and colors of level
				// 0.
				descriptor = (descriptor+1) % 4;
			}
		}
		/**
		 * Maps four world points to the screen by scaling by zoom, subtracting the offset and
		 * truncating to int. fillPolygon uses xpoints.length vertices, of which only the first
		 * four are set here.
		 */
		void paintRectangle(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset,double x1,double y1,double x2,double y2,double x3,double y3,double x4,double y4) {
			xpoints[0] = (int) (zoomx*x1-xoffset);
			ypoints[0] = (int) (zoomy*y1-yoffset);
			xpoints[1] = (int) (zoomx*x2-xoffset);
			ypoints[1] = (int) (zoomy*y2-yoffset);
			xpoints[2] = (int) (zoomx*x3-xoffset);
			ypoints[2] = (int) (zoomy*y3-yoffset);
			xpoints[3] = (int) (zoomx*x4-xoffset);
			ypoints[3] = (int) (zoomy*y4-yoffset);
			g.fillPolygon(xpoints,ypoints,xpoints.length);
		}		
}
