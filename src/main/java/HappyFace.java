/*
 * Defines a 12-column by 10-row smiley built on StableBloodyStructure. The colors grid gives each
 * cell its color, and the info grid marks which cells are filled: 0 for empty, 1 for filled, and
 * one cell holds 8. Either init overload ends in initThis. initThis makes a bounding sphere sized
 * by width and passes both grids and two fixed numbers to the superclass init. getBoundingSphere
 * moves that sphere onto the upper-left corner of the first mass before returning it.
 */
import java.awt.Color;
import java.awt.Graphics;

public class HappyFace extends StableBloodyStructure {
    static ColorWithID black = new ColorWithID(Color.black, "col_1");
    static ColorWithID orange = new ColorWithID(Color.orange, "col_2");
    static ColorWithID blue = new ColorWithID(Color.blue, "col_3");
    static ColorWithID green = new ColorWithID(Color.green, "col_4");

    /**
     * Rows and columns line up with the info grid, so both grids must keep the same 10 by 12
     * shape.
     */
    static ColorWithID[][] colors =
	{      
		{ black, black, black, orange, orange, orange, orange, orange, orange, black, black, black },
		{ black, black, orange, orange, orange, orange, orange, orange, orange, orange, black, black },
		{ black, orange, orange, orange, black, orange, orange, black, orange, orange, orange, black },
		{ black, orange, orange, orange, black, orange, orange, black, orange, orange, orange, black },
		{ black, orange, orange, orange, orange, orange, orange, orange, orange, orange, orange, black },
		{ black, orange, orange, orange, orange, orange, orange, orange, orange, orange, orange, black },
		{ black, orange, orange, black, orange, orange, orange, orange, black, orange, orange, black },
		{ black, black, orange, orange, black, black, black, black, orange, orange, black, black },
		{ black, black, black, orange, orange, orange, orange, orange, orange, black, black, black },
		{ black, black, black, black, orange, orange, orange, orange, black, black, black, black },
	
	};
    /**
     * Row 4, column 5 holds 8 instead of 1; the superclass decides what that value means.
     */
    static int[][] info = new int[][] { 
		{ 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, 0 },
		{ 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0 },
		{ 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0 },
		{ 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0 },
		{ 0, 1, 1, 1, 1, 8, 1, 1, 1, 1, 1, 0 },
		{ 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0 },
		{ 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0 },
		{ 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0 },
		{ 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, 0 },
		{ 0, 0, 0, 0, 1, 1, 1, 1, 0, 0, 0, 0 },
	}; 

	/**
	 * Reads massInfo[0], so this only works after init has filled massInfo.
	 */
	public BoundingSphere getBoundingSphere() {
		boundingSphere.x = massInfo[0].upperLeft.x;
		boundingSphere.y = massInfo[0].upperLeft.y;
		return boundingSphere;
	}
	public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {		

		super.paint(g,zoomx,zoomy,xoffset,yoffset);
		
	}
	public HappyFace(double x, double y, double width, double height) {
		init(x, y, width, height);
	}
	/**
	 * Leaves position and size unset, so they must be assigned before init() is called.
	 */
	public HappyFace() {
	}

	public void init(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;		
		initThis();
	}

	public void init() {		
		initThis();
	}
	/**
	 * A new bounding sphere is made on every init call, so a repeated init drops the old one.
	 */
	public void initThis() {
		boundingSphere = new BoundingSphere(x, y, width);

		super.init(x,y,width,height,info,colors,100.0,800.0);
	}
}
