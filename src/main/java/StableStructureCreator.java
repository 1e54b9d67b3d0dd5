/*
 * A level-editor panel that lets the user paint a grid of colored cells and then turn that grid
 * into a physical object. Clicks and drags inside the panel border reach updateClickedGrid through
 * handleClickedComponents and mouseDragged, and that method writes the info and colors arrays.
 * Button clicks reach performActionById, which resizes those arrays, switches between paint and
 * pick mode, sets the structure type and threshold, or builds and registers the prototype. info
 * and colors always share the shape nrYSegments by nrXSegments. A cell is drawn filled only when
 * its info value is positive, and the painting path sets that only together with a non-null color.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class StableStructureCreator extends SolidRectangle {

    static final double BORDER_WIDTH = 50;

    /**
     * Occupancy per cell, indexed [row][column]: 0 means empty and 1 means filled; the create
     * action passes it along with colors to the structure constructors.
     */
    int info[][];
    ColorWithID colors[][]; // color information about segment
    int nrXSegments;
    int nrYSegments;

    /**
     * Holds the GUIComponent buttons, the label and the color grid; each one is drawn and
     * hit-tested relative to the vertex that its relId selects.
     */
    Vector components = new Vector();

    /**
     * The object built by the last create action; create and destroy first remove it from the
     * simulator, but only when it is a SpringObject.
     */
    PhysicalObject prototype;
    ColorGrid colorGrid;

    /**
     * When true, the next click on a cell copies that cell's color into the color grid instead of
     * painting the cell.
     */
    boolean pickingColor = false;
    boolean creatingBlood = false;
    GUIButton setColorButton;
    GUIButton pickColorButton;

    GUIButton bloodButton;
    GUIButton noBloodButton;
    GUIButton solidButton;
    GUIButton solidStructureButton;
    GUILabel  thresLabel;

    /**
     * Passed to the crushable, bloody and solid spring structures on create; the buttons change it
     * in steps of 50 and only lower it while it is above 50.
     */
    double threshold = 700;

    /**
     * 0 is crushable without blood, 1 is bloody, 2 is a solid spring structure and 3 is a plain
     * SolidStructure; the four type buttons act as a radio group over this value.
     */
    int structureType = 0;

    public String toXML() {
	return "";
    }

    public StableStructureCreator(double x, double y, double width, double height, int nrXSegments, int nrYSegments) {
	super(x, y, width, height, x, y, 0, Color.gray);

	this.nrXSegments = nrXSegments;
	this.nrYSegments = nrYSegments;

	// Java fills new int arrays with 0 and new object arrays with null, so every cell starts
	// empty.
	info = new int[nrYSegments][nrXSegments];
	colors = new ColorWithID[nrYSegments][nrXSegments];

	components.addElement(new GUIButton(10, 0, 1, 20, 20, "plusx", Simulator.plusXImage));
	components.addElement(new GUIButton(40, 0, 1, 20, 20, "minusx", Simulator.minusXImage));
	components.addElement(new GUIButton(10, 30, 1, 20, 20, "plusy", Simulator.plusYImage));
	components.addElement(new GUIButton(40, 30, 1, 20, 20, "minusy", Simulator.minusYImage));

	bloodButton = new GUIButton(10, 60, 1, 20, 20, "blood", Simulator.bloodImage);
        noBloodButton = new GUIButton(40, 60, 1, 20, 20, "noblood", Simulator.noBloodImage);
        solidStructureButton = new GUIButton(70,60, 1, 20, 20, "solidstructure", Simulator.solidStructureImage);
        solidButton = new GUIButton(100, 60, 1, 20, 20, "solid", Simulator.solidImage);
	// Starts pressed to match the initial structureType of 0.
	noBloodButton.down = true;
	components.addElement(bloodButton);
	components.addElement(noBloodButton);
        components.addElement(solidButton);
        components.addElement(solidStructureButton);

	components.addElement(new GUIButton(10, 90, 1, 20, 20, "plusthreshold", Simulator.plusImage));
	components.addElement(new GUIButton(40, 90, 1, 20, 20, "minusthreshold", Simulator.minusImage));

	thresLabel = new GUILabel(70, 105, 1, "Threshold: "+threshold, 10);
	components.addElement(thresLabel);


	components.addElement(new GUIButton(-20, -30, 1, 20, 20, "create", Simulator.createImage));

	colorGrid = new ColorGrid(-110, 0 ,0, 100, 100, 20, 20);
	components.addElement(colorGrid);

	components.addElement(new GUIButton(-110, 110, 0, 20, 20, "plusblue", Simulator.plusBlueImage));
	components.addElement(new GUIButton(-80, 110, 0, 20, 20, "minusblue", Simulator.minusBlueImage));

	pickColorButton = new GUIButton(-110, 140, 0, 20, 20, "pickcolor", Simulator.pickColorImage);
	setColorButton = new GUIButton(-80, 140, 0, 20, 20, "setcolor", Simulator.setColorImage);
	// Starts pressed to match pickingColor starting as false.
	setColorButton.down = true;

	components.addElement(pickColorButton);
	components.addElement(setColorButton);

	components.addElement(new GUIButton(0, -30, 0, 20, 20, "destroy", Simulator.destroyImage));
    }


    public void mouseDragged(MouseEvent me) {
	// Converts screen to world coordinates by adding the scroll offset and then dividing by the
	// zoom; a mouse x of 300 with xoffset 100 and zoom 2 gives 200.
	double realx = (me.getX() + Simulator.xoffset) / Simulator.currentZoomX;
	double realy = (me.getY() + Simulator.yoffset) / Simulator.currentZoomY;

	// dragging on the border moves the creator, dragging inside paints the grid
	if(mouseRealX < xpos[0] + BORDER_WIDTH ||
	   mouseRealX > xpos[1] - BORDER_WIDTH ||
	   mouseRealY < ypos[0] + BORDER_WIDTH ||
	   mouseRealY > ypos[2] - BORDER_WIDTH ) {
	    super.mouseDragged(me);
	}
	else if(Simulator.selectedObject == this) {
	    // Inner drags paint only when this creator is the selected object, so an inner drag on an
	    // unselected panel changes nothing here.
	    updateClickedGrid(realx, realy);
	}
    }


    public void paintComponents(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
	for(int i = 0; i < components.size(); i++) {
	    GUIComponent comp = (GUIComponent) components.elementAt(i);
	    // Passes the current position of the vertex chosen by relId as the component's origin, and
	    // the component's own offsets are measured from that point.
	    comp.paint(g, zoomx, zoomy, xoffset, yoffset, xpos[comp.relId], ypos[comp.relId]);
	}
    }



    public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
	super.paint(g, zoomx, zoomy, xoffset, yoffset);
	// The grid fills the area inside the border, so each axis is the panel size minus two border
	// widths; a panel 300 wide has a grid 200 wide.
	paintGrid(g, zoomx, zoomy, xoffset, yoffset, xpos[0]+BORDER_WIDTH, ypos[0]+BORDER_WIDTH,
		  width-2*BORDER_WIDTH, height-2*BORDER_WIDTH);
    }


    /**
     * Compares id against each action name in turn; because the names are distinct, at most one
     * branch runs per call, and an unknown id does nothing.
     */
    public void performActionById(String id) {
	if(id.equals("plusblue")) {
	    colorGrid.increaseBlue();
	}
	if(id.equals("minusblue")) {
	    colorGrid.decreaseBlue();
	}
	if(id.equals("plusthreshold")) {
	    threshold += 50;
	    thresLabel.text = "Threshold: " + threshold;
	}
	if(id.equals("minusthreshold")) {
	    if(threshold > 50) {
		threshold -= 50;
		thresLabel.text = "Threshold: " + threshold;
	    }
	}


	// Grows the grid by one column: old cells are copied to the same positions, and the new right
	// column starts empty with 0 and null.
	if(id.equals("plusx")) {
	    int tempInfo[][] = new int[nrYSegments][nrXSegments + 1];
	    ColorWithID tempColors[][] = new ColorWithID[nrYSegments][nrXSegments + 1];

	    for(int j = 0; j < nrYSegments; j++) {
		for(int i = 0; i < nrXSegments; i++) {
		    tempInfo[j][i] = info[j][i];
		    tempColors[j][i] = colors[j][i];
		}
	    }
	    info = tempInfo;
	    colors = tempColors;
	    nrXSegments++;
	}
	// Drops the rightmost column but keeps at least one; minusy and plusy below do the same for
	// the bottom row.
	if(id.equals("minusx") && nrXSegments > 1) {
	    int tempInfo[][] = new int[nrYSegments][nrXSegments - 1];
	    ColorWithID tempColors[][] = new ColorWithID[nrYSegments][nrXSegments - 1];

	    for(int j = 0; j < nrYSegments; j++) {
		for(int i = 0; i < nrXSegments - 1; i++) {
		    tempInfo[j][i] = info[j][i];
		    tempColors[j][i] = colors[j][i];
		}
	    }
	    info = tempInfo;
	    colors = tempColors;
	    nrXSegments--;
	}

	if(id.equals("minusy") && nrYSegments > 1) {
	    int tempInfo[][] = new int[nrYSegments - 1][nrXSegments];
	    ColorWithID tempColors[][] = new ColorWithID[nrYSegments - 1][nrXSegments];

	    for(int j = 0; j < nrYSegments - 1; j++) {
		for(int i = 0; i < nrXSegments; i++) {
		    tempInfo[j][i] = info[j][i];
		    tempColors[j][i] = colors[j][i];
		}
	    }
	    info = tempInfo;
	    colors = tempColors;
	    nrYSegments--;
	}
	if(id.equals("plusy")) {
	    int tempInfo[][] = new int[nrYSegments + 1][nrXSegments];
	    ColorWithID tempColors[][] = new ColorWithID[nrYSegments + 1][nrXSegments];

	    for(int j = 0; j < nrYSegments; j++) {
		for(int i = 0; i < nrXSegments; i++) {
		    tempInfo[j][i] = info[j][i];
		    tempColors[j][i] = colors[j][i];
		}
	    }
	    info = tempInfo;
	    colors = tempColors;
	    nrYSegments++;
	}

	// Pick and set are exclusive modes, and the two button states mirror pickingColor.
	if(id.equals("pickcolor")) {
	    setColorButton.down = false;
	    pickColorButton.down = true;

	    pickingColor = true;
	}
	if(id.equals("setcolor")) {
	    setColorButton.down = true;
	    pickColorButton.down = false;

	    pickingColor = false;
	}

	if(id.equals("blood")) {
	    bloodButton.down = true;
	    noBloodButton.down = false;
            solidButton.down = false;
            solidStructureButton.down = false;
	    structureType = 1;
 	}
	if(id.equals("noblood")) {
	    bloodButton.down = false;
	    noBloodButton.down = true;
            solidButton.down = false;
            solidStructureButton.down = false;
	    structureType = 0;
	}
        if(id.equals("solidstructure")) {
            bloodButton.down = false;
            noBloodButton.down = false;
            solidStructureButton.down = true;
            solidButton.down = false;
            structureType = 2;
        }
        if(id.equals("solid")) {
            bloodButton.down = false;
            noBloodButton.down = false;
            solidStructureButton.down = false;
            solidButton.down = true;
            structureType = 3;
        }

	if(id.equals("create")) {
	    // remove if one is already created
	    if(prototype != null && prototype instanceof SpringObject) {
		Simulator.removePhysicalObject(prototype);
		Simulator.parent.removeMouseListener(prototype);
		Simulator.parent.removeMouseMotionListener(prototype);
	    }
	    Vector cols = new Vector();

	    // collect the distinct colors used in the grid
	    for(int i = 0; i < colors.length; i++) {
		for(int j = 0; j < colors[0].length; j++) {
		    if(colors[i][j] != null) {
			boolean doAdd = true;
			for(int c = 0; c < cols.size(); c++) {
			    ColorWithID col = (ColorWithID)cols.elementAt(c);
			    if(col.id.equals(colors[i][j].id))
				doAdd = false;
			}
			if(doAdd)
			    cols.addElement(colors[i][j]);
		    }
		}
	    }

	    StableStructure ststr = null;

	    // Places the new object 30 units below vertex 3 with the inner grid's size; the three
	    // spring types get the grid, the colors, 100 and the threshold, while type 3 gets only the
	    // colors.
	    switch(structureType) {
            case 0:
                ststr = new StableCrushableStructure(xpos[3], ypos[3] + 30, width - 2*BORDER_WIDTH, height - 2*BORDER_WIDTH, info, colors, 100, threshold);
                prototype = new ComposedSpringObject(ststr, cols);
                break;
            case 1:
                ststr = new StableBloodyStructure(xpos[3], ypos[3] + 30, width - 2*BORDER_WIDTH, height - 2*BORDER_WIDTH, info, colors, 100, threshold);
                prototype = new ComposedSpringObject(ststr, cols);
                break;
            case 2:
                ststr = new StableSolidStructure(xpos[3], ypos[3] + 30, width - 2*BORDER_WIDTH, height - 2*BORDER_WIDTH, info, colors, 100, threshold);
                prototype = new ComposedSpringObject(ststr, cols);
                break;
            case 3:
                prototype = new SolidStructure(xpos[3], ypos[3] + 30, width - 2*BORDER_WIDTH, height - 2*BORDER_WIDTH, colors);
                break;

	    }

	    // Registers the prototype for key, mouse and motion events and tags it with the id
	    // prototype before adding it to the simulator.
	    Simulator.parent.addKeyListener(prototype);
	    Simulator.parent.addMouseListener(prototype);
	    Simulator.parent.addMouseMotionListener(prototype);
	    prototype.id = "prototype";
	    Simulator.addPhysicalObject(prototype);
	}
	if(id.equals("destroy")) {
	    // remove if one is already created
	    if(prototype != null && prototype instanceof SpringObject) {
		Simulator.removePhysicalObject(prototype);
		Simulator.parent.removeMouseListener(prototype);
		Simulator.parent.removeMouseMotionListener(prototype);
	    }
	    // Removes this panel itself and clears Simulator.selectedObject, which both mouseDragged
	    // and handleClickedComponents test.
	    Simulator.removePhysicalObject(this);
	    Simulator.parent.removeMouseListener(this);
	    Simulator.parent.removeMouseMotionListener(this);
	    Simulator.selectedObject = null;
	}
    }

    /**
     * Every component under the point fires its action, not only the first one, and the result
     * tells whether any component was hit.
     */
    boolean checkClickedComponents(int mouseX, int mouseY) {
	boolean clicked = false;

	for(int i = 0; i < components.size(); i++) {
	    GUIComponent component = (GUIComponent)components.elementAt(i);
	    if(component.within(mouseX, mouseY, xpos[component.relId], ypos[component.relId])) {
		clicked = true;
		performActionById(component.getActionId());
	    }
	}

	return clicked;
    }

    /**
     * Only the selected creator handles its buttons; if no button was hit, the color grid gets the
     * click, measured from vertex 0. The click is then converted to world coordinates and passed
     * to updateClickedGrid on every call. The return value reports only whether a button or the
     * color grid was hit.
     */
    public boolean handleClickedComponents(int mouseX, int mouseY) {
	boolean somethingClicked = false;

	if(Simulator.selectedObject == this) {
	    somethingClicked = checkClickedComponents(mouseX, mouseY);
	    if(!somethingClicked)
		somethingClicked = colorGrid.checkUpdateClicked(mouseX, mouseY, xpos[0], ypos[0]);
	}

	double realx = (mouseX + Simulator.xoffset) / Simulator.currentZoomX;
	double realy = (mouseY + Simulator.yoffset) / Simulator.currentZoomY;


	updateClickedGrid(realx, realy);

	return somethingClicked;
    }

    /**
     * Finds the cell whose interior strictly contains the world point, then either picks that
     * cell's color or paints the cell. Cell size is the inner size divided by the segment count: a
     * panel 300 wide with 4 columns gives xinc (300-100)/4 = 50, so a point 120 right of the inner
     * left edge falls in column 2. A point exactly on a cell edge, or outside the grid, matches no
     * cell.
     */
    void updateClickedGrid(double realx, double realy) {
	double xinc = (width - 2*BORDER_WIDTH) / nrXSegments;
	double yinc = (height - 2*BORDER_WIDTH) / nrYSegments;

	double x = xpos[0] + BORDER_WIDTH;
	double y = ypos[0] + BORDER_WIDTH;

	ColorWithID currentColor = colorGrid.getSelectedColor();
	for(int j = 0; j < nrYSegments; j++) {
	    for(int i = 0; i < nrXSegments; i++) {
		if(realx > x+xinc*i && realx < x+xinc*(i+1) && realy > y+yinc*j && realy < y+yinc*(j+1)) {
		    if(pickingColor) {
			// Copies the cell's color into the color grid, which is null for an empty cell, then
			// switches back to set mode so each pick click takes one color.
			colorGrid.setSelectedColor(colors[j][i]);
			setColorButton.down = true;
			pickColorButton.down = false;
			pickingColor = false;
		    }
		    else {
			// A null selected color erases the cell, so on this path info is 0 exactly when the
			// color is null.
			if(currentColor == null)
			    info[j][i] = 0;
			else
			    info[j][i] = 1;
			colors[j][i] = currentColor;
		    }
		}
	    }
	}
    }

    /**
     * x and y give the inner top-left corner in world units; each corner is scaled by the zoom and
     * shifted by the offset to get screen pixels.
     */
    void paintGrid(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset, double x, double y, double width, double height) {
	double xinc = width/nrXSegments;
	double yinc = height/nrYSegments;
	for(int j = 0; j < nrYSegments; j++) {
	    for(int i = 0; i < nrXSegments; i++) {
		if(info[j][i] > 0) {
		    g.setColor(colors[j][i].color);
		    // The extra pixel on width and height covers the gaps left when the int casts truncate
		    // the edges of neighbouring cells.
		    g.fillRect((int)(zoomx*(x+xinc*i)-xoffset), (int)(zoomy*(y+yinc*j)-yoffset), (int)(zoomx*xinc)+1, (int)(zoomy*yinc)+1);
		}
		else {
		    // empty cell: outline with both diagonals
		    g.setColor(Color.black);
		    g.drawLine((int)(zoomx*(x+xinc*i)-xoffset), (int)(zoomy*(y+yinc*j)-yoffset),
			       (int)(zoomx*(x+xinc*(i+1))-xoffset), (int)(zoomy*(y+yinc*j)-yoffset));

		    g.drawLine((int)(zoomx*(x+xinc*(i+1))-xoffset), (int)(zoomy*(y+yinc*j)-yoffset),
			       (int)(zoomx*(x+xinc*(i+1))-xoffset), (int)(zoomy*(y+yinc*(j+1))-yoffset));

		    g.drawLine((int)(zoomx*(x+xinc*(i+1))-xoffset), (int)(zoomy*(y+yinc*(j+1))-yoffset),
			       (int)(zoomx*(x+xinc*i)-xoffset), (int)(zoomy*(y+yinc*(j+1))-yoffset));

		    g.drawLine((int)(zoomx*(x+xinc*i)-xoffset), (int)(zoomy*(y+yinc*(j+1))-yoffset),
			       (int)(zoomx*(x+xinc*i)-xoffset), (int)(zoomy*(y+yinc*j)-yoffset));

		    g.drawLine((int)(zoomx*(x+xinc*i)-xoffset), (int)(zoomy*(y+yinc*j)-yoffset),
			       (int)(zoomx*(x+xinc*(i+1))-xoffset), (int)(zoomy*(y+yinc*(j+1))-yoffset));
		    g.drawLine((int)(zoomx*(x+xinc*(i+1))-xoffset), (int)(zoomy*(y+yinc*j)-yoffset),
			       (int)(zoomx*(x+xinc*i)-xoffset), (int)(zoomy*(y+yinc*(j+1))-yoffset));

		}
	    }
	}
    }


}
