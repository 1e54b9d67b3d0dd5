/*
 * A LayeredRectangle drawn in four brown shades that writes itself out as a WoodenRectangle XML
 * element.
 */
import java.awt.Color;

public class WoodenRectangle extends LayeredRectangle {
    
    Color browns[] = {
	new Color(0.8f,0.4f,0.0f),
	new Color(0.75f,0.35f,0.0f),
	new Color(0.7f,0.3f,0.0f),
	new Color(0.65f,0.25f,0.0f) };
    
    /**
     * Sets up at once through init; the no-argument form needs its fields set and init() called
     * before use.
     */
    public WoodenRectangle(double x, double y, double width, double height, double rotx, double roty, double angle, int nrBoardLevels) 
	{ 	   	    
	    init(x,y,width,height,rotx,roty,angle, nrBoardLevels);
	}
    public WoodenRectangle() 
	{ }
    
    
    double lengthBetween(double x1, double y1, double x2, double y2)
	{ return Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2)); }

    public String toXML() 
	{
	    // Width averages the distances between stored points 0–1 and 3–2, and height averages 0–3
	    // and 1–2, so a slightly distorted shape still yields one size. Point 0 is written as x
	    // and y, and angle is always 0.
	    double width = (lengthBetween(xpos[0],ypos[0],xpos[1],ypos[1])+
			    lengthBetween(xpos[3],ypos[3],xpos[2],ypos[2]))/2;
	    double height = (lengthBetween(xpos[0],ypos[0],xpos[3],ypos[3])+
			     lengthBetween(xpos[1],ypos[1],xpos[2],ypos[2]))/2;
		
	    String temp = "<WoodenRectangle id=\""+id+"\" "+
		 "x=\""+xpos[0]+"\" "+
		 "y=\""+ypos[0]+"\" "+
		 "rotx=\""+rotx+"\" "+
		 "roty=\""+roty+"\" "+
		 "width=\""+width+"\" "+
		 "height=\""+height+"\" "+
		 "angle=\""+0+"\" "+
		 "nrBoardLevels=\""+nrBoardLevels+"\" "+
		 "/>\n";
	    return temp;
	}



    public void init() 
	{ 
	    super.init(x,y,width,height,rotx,roty,angle,nrBoardLevels);
	    // The brown palette and the browns[1] fill are assigned after super.init returns.
	    brickColors = browns;
	    fillColor = this.browns[1];
	}

    public void init(double x, double y, double width, double height, double rotx, double roty, double angle, int nrBoardLevels) {
        super.init(x, y, width, height, rotx, roty, angle, nrBoardLevels);
        brickColors = browns;
        fillColor = this.browns[1];
    }
}
