/*
 * Models a deformable block as a set of quadrilateral segments whose corner masses are joined by
 * springs, and builds it either from an XML element or from an integer grid. Both initFromXML and
 * init route every segment through addMassIfNecessary or a shared corner grid, and through
 * addSpringIfNecessary, so neighbouring segments reuse the same masses and springs instead of
 * duplicating them. Painting, hit-testing and ticking go first to the inherited SpringObject
 * behaviour where it is called, then to each segment in insertion order. The static counter is
 * shared by all instances and feeds both structure ids and generated mass ids.
 */
import java.awt.Graphics;
import java.util.Vector;

import sjg.xml.Element;

public class StableStructure extends SpringObject{

/**
 * Extra copies of the segments for grid cells marked 8, sized by a first counting pass in init;
 * these copies are not in segments, so they are not painted or ticked here.
 */
StableStructureSegment[] massInfo;
/**
 * StableStructureSegment objects in creation order; toXML, paint, within and tick all walk this
 * list.
 */
Vector segments=new Vector();
Vector colors=new Vector();
double[] xpos=new double[4];
double[] ypos=new double[4];
/**
 * Grid passed to init, indexed info[row][column]; any value above 0 marks a filled cell.
 */
int[][] info;
//Structural fields 
//spring damping coefficient
double d=0.1;
//spring coefficient
double k=30;
//spring threshold
double thres=500;

/**
 * Shared by all instances, so ids keep rising across structures; the constructors read it and then
 * increment it.
 */
static int counter;
public StableStructure(){
id="stable_structure_"+counter;
counter++;
}



//----------------------------------------------------
//section: toXML

public String toXML(){
// Writes the id and the three spring settings as attributes, then appends each segment's own XML
// in list order.
String temp="<stable_structure id=\""+id+"\" thres=\""+thres+"\" "+"k=\""+k+"\" "+"d=\""+d+"\" >\n";
for(int i=0;i<segments.size();i++){
    temp+=((StableStructureSegment)segments.elementAt(i)).toXML();
}
temp+="</stable_structure>";
return temp;
}//public String toXML()

//end section toXML
//----------------------------------------------------

Mass getMassById(String id, Vector masses){
// Linear search by id equality; the first match wins when ids repeat.
for(int i=0;i<masses.size();i++){
    Mass m=(Mass)masses.elementAt(i);
    if(m.id.equals(id)){
    return m;
    }
}
// A missing id yields null, which initFromXML passes straight into the segment constructor as a
// corner.
System.out.println("did not find mass: "+id); 
return null;
}

ColorWithID getColorById(String id, Vector colors){
for(int i=0;i<colors.size();i++){
    ColorWithID c=(ColorWithID)colors.elementAt(i);
    if(c.id.equals(id)){
    return c;
    }
}
return null;
}
//helper to get the center mass of this object
public Mass getCenterMass(){
// Always inspects element 0, so the result is the first mass when it is non-null; an empty list,
// or a null first entry, yields a fresh Mass at (0,0).
for(int i=0;i<masses.size();i++){
    Mass m=(Mass)this.masses.elementAt(0);
    if(m!=null){
    return m;
    }
}
return new Mass(0,0);
}

//helper for initFromXML and init
Spring addSpringIfNecessary(Mass from, Mass to){
// A spring matches in either direction, so A to B and B to A share one object; this is what lets
// two adjacent segments share their common edge.
for(int i=0;i<springs.size();i++){
    Spring s=(Spring)springs.elementAt(i);
    if(s.from==from && s.to==to){
    return s;
    }else if(s.from==to && s.to==from){
    return s;
    }
}
// New springs take the structure's current k, d and thres, so those fields must be set before any
// segments are built.
Spring s=new Spring(from,to,k,d,thres);
springs.addElement(s);
return s;
}//end addSpringIfNecessary

void addMassIfNecessary(Mass m){
boolean doAdd=true;
for(int i=0;i<masses.size();i++){
    Mass theMass=(Mass)masses.elementAt(i);
    // Compares by reference, not by id, so two distinct Mass objects with equal ids are both kept.
    if(m == theMass){
    doAdd=false;
    }
}
if(doAdd){
masses.addElement(m);
}
}//end addMassIfNecessary


public void initFromXML(Element element, Vector allMasses, Vector allColors) {
String value; 
//1.get the structural fields
value=element.getAttributeValue("thres","500");
// A missing attribute falls back to the same default as the field initialiser; a non-numeric value
// makes parseDouble throw.
this.thres=Double.parseDouble(value);
value=element.getAttributeValue("k","30");
this.k=Double.parseDouble(value);
value=element.getAttributeValue("d","0.1");
this.d=Double.parseDouble(value);
value=element.getAttributeValue("mass","10");
this.mass=Double.parseDouble(value);
this.id=element.getAttributeValue("id","stable_structure_0");

//section 2: create the segments (StableStructureSegment objects) for this
//springObject. The segments->masses and segments->springs fields are aliased
//as springs->to etc.
int nrSegments=element.getChildrenCount();
// Each child element is one segment naming its four corners and colour by id; missing corner
// attributes default to "m_1" and colour to "col_1".
for(int i=0;i<nrSegments;i++){
    Element segElement= element.getChildAtIndex(i);
    StableStructureSegment seg=
        new StableStructureSegment(
            getMassById(segElement.getAttributeValue("upper_left","m_1"),allMasses),
            getMassById(segElement.getAttributeValue("upper_right","m_1"),allMasses),
            getMassById(segElement.getAttributeValue("lower_left","m_1"),allMasses),
            getMassById(segElement.getAttributeValue("lower_right","m_1"),allMasses),
            getColorById(segElement.getAttributeValue("color","col_1"),allColors)
        );
    // Corners are shared with other segments and structures through allMasses, so only masses not
    // already held are added.
    addMassIfNecessary(seg.upperLeft);
    addMassIfNecessary(seg.upperRight);
    addMassIfNecessary(seg.lowerLeft);
    addMassIfNecessary(seg.lowerRight);
    // The six springs are the four edges plus both diagonals; the diagonals keep the quad from
    // shearing flat.
    seg.ulur=addSpringIfNecessary(seg.upperLeft,seg.upperRight);
    seg.urlr=addSpringIfNecessary(seg.upperRight,seg.lowerRight);
    seg.lrll=addSpringIfNecessary(seg.lowerRight,seg.lowerLeft);
    seg.llul=addSpringIfNecessary(seg.lowerLeft,seg.upperLeft);
    seg.ullr=addSpringIfNecessary(seg.upperLeft,seg.lowerRight);
    seg.llur=addSpringIfNecessary(seg.lowerLeft,seg.upperRight);
    segments.addElement(seg);
}//for(int i=0;i<nrSegments;i++){
//section 2, end.
}//public void initFromXML(Element element, Vector allMasses, Vector allColors) {


public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset){
for(int i=0;i<segments.size();i++){
    StableStructureSegment seg=(StableStructureSegment)segments.elementAt(i);
    seg.paint(g,zoomx,zoomy,xoffset,yoffset);
}
}

public void paintWired(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset){
super.paintWired(g,zoomx,zoomy,xoffset,yoffset);
}

public StableStructure(double x, double y, double w, double h, int[][] info, ColorWithID[][] colors, double mass, double threshold){
id="stable_structure_"+counter;
counter++;
// The counter was already incremented, so for the first structure the id is "stable_structure_0"
// while init names its masses "ss1m0_0" and so on.
init(x,y,w,h,info, colors, mass, threshold);
}//end-constructor for this class

public void init(double x, double y, double w, double h, int info[][], ColorWithID[][] colors, double mass, double threshold){
    this.x=x;
    this.y=y;
    this.width=w;
    this.height=h;
    this.thres=threshold;
    this.info=info;
    this.mass=mass;
    this.boundingSphere=new BoundingSphere(x+w/2,y+h/2,Math.max(w,h));
    // Column count is taken from row 0, so the grid is assumed rectangular; e.g. w=100 with 4
    // columns gives xinc=25, so column 2 corners sit at x+50.
    int xsegments=info[0].length;
    int ysegments=info.length;
    double xinc=width/xsegments;
    double yinc=height/ysegments;

    //count the cells marked with 8
    int nrRemember=0;
    // Needed only to size massInfo before the main passes fill it.
    for(int i=0;i<xsegments;i++){
        for(int j=0;j<ysegments;j++){
            if(info[j][i]==8){
            nrRemember++;
            }            
        }
    }
    massInfo= new StableStructureSegment[nrRemember];
    int nrMasses=0;
    int nrSprings=0;
    int rememberNr=0;
    // One slot per grid corner, one larger than the cell grid in each direction, so cells that
    // touch share a corner Mass.
    Mass tempMasses[][]=new Mass [ysegments+1][xsegments+1];
    //First create the masses
    for(int j=0;j<ysegments;j++){
        for(int i=0;i<xsegments;i++){
            // Each filled cell creates only those of its four corners not yet made by an earlier
            // neighbour; a 1x2 row of filled cells yields 6 masses, not 8.
            if(info[j][i]>0){
                if(tempMasses[j][i]==null){
                    tempMasses[j][i]= new Mass(x+xinc*i, y+yinc*j);
                    // Names encode the counter, the corner row and the corner column.
                    tempMasses[j][i].id="ss"+counter+"m"+j+"_"+i;
                    masses.addElement(tempMasses[j][i]);
                }
                if(tempMasses[j+1][i]==null){
                    tempMasses[j+1][i]= new Mass(x+xinc*i, y+yinc*(j+1));
                    tempMasses[j+1][i].id="ss"+counter+"m"+(j+1)+"_"+i;
                    masses.addElement(tempMasses[j+1][i]);
                }
                if(tempMasses[j][i+1]==null){
                    tempMasses[j][i+1]= new Mass(x+xinc*(i+1), y+yinc*(j));
                    tempMasses[j][i+1].id="ss"+counter+"m"+j+"_"+(i+1);
                    masses.addElement(tempMasses[j][i+1]);
                }
                if(tempMasses[j+1][i+1]==null){
                    tempMasses[j+1][i+1]= new Mass(x+xinc*(i+1), y+yinc*(j+1));
                    tempMasses[j+1][i+1].id="ss"+counter+"m"+(j+1)+"_"+(i+1);
                    masses.addElement(tempMasses[j+1][i+1]);
                }
            }//if(info[j][i]>0){
        }//for(minor)
    }//for(major)
    //Done creating the masses!
    //Now create the springs and the segments!
    for(int j=0;j<ysegments;j++){
        for(int i=0;i<xsegments;i++){
            if(info[j][i]>0){
                StableStructureSegment seg=
                    new StableStructureSegment(
                        tempMasses[j][i],
                        tempMasses[j][i+1],
                        tempMasses[j+1][i],
                        tempMasses[j+1][i+1],
                        colors[j][i]);
                // For the 1x2 example the second cell's llul, from corner (1,1) to (0,1), matches
                // the first cell's urlr reversed, so 11 springs exist instead of 12.
                seg.ulur=addSpringIfNecessary(seg.upperLeft,seg.upperRight);
                seg.urlr=addSpringIfNecessary(seg.upperRight,seg.lowerRight);
                seg.lrll=addSpringIfNecessary(seg.lowerRight,seg.lowerLeft);
                seg.llul=addSpringIfNecessary(seg.lowerLeft,seg.upperLeft);
                seg.ullr=addSpringIfNecessary(seg.upperLeft,seg.lowerRight);
                seg.llur=addSpringIfNecessary(seg.lowerLeft,seg.upperRight);
                segments.addElement(seg);                    
            }//if(info[j][i]>0){
            // A cell marked 8 is also a filled cell, so it gets both a live segment above and a
            // separate record here built from the same masses.
            if(info[j][i]==8){
                massInfo[rememberNr]= 
                    new StableStructureSegment(
                        tempMasses[j][i],
                        tempMasses[j][i+1],
                        tempMasses[j+1][i],
                        tempMasses[j+1][i+1],
                        colors[j][i]);
                rememberNr++;
            }
        }//for(i)
    }//for(j)
}//end init

double calculateAngle(double x1, double y1, double x2, double y2){
// Orders the two points so the horizontal difference is never negative, which keeps the angle
// between -π/2 and π/2 whichever point comes first.
if(x1>x2){
    return Math.atan2(y1-y2,x1-x2);
}else{
    return Math.atan2(y2-y1,x2-x1);
}
}


public boolean within(double x, double y){
// The inherited test runs first; segments are checked only when it fails.
if (super.within(x,y)){
    return true;
}
for(int i=0; i<segments.size();i++){
    if(((StableStructureSegment)segments.elementAt(i)).within(x,y)){
    return true;
    } 
}
return false;
}
/**
* overMassNr contains the number of  mass that
* the mouse is currently hovering over
*/  
int overMassNr=-1;


void paintAlterRects(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset){
for(int i=0;i<segments.size();i++){
    StableStructureSegment seg=(StableStructureSegment)segments.elementAt(i);
    if(!seg.isDestroyed()){
        seg.paintAlterRects(g,zoomx,zoomy,xoffset,yoffset);
    }//if(!seg.isDestroyed()){
}
}


public void handleOverSelectionRects(int mouseX,int mouseY){
double realx=(mouseX+Simulator.xoffset)/Simulator.currentZoomX;
double realy=(mouseY+Simulator.yoffset)/Simulator.currentZoomY;
boolean over=false;
// Converts each mass from world to view coordinates and tests a square of half-width
// SEL_RECT_RADIUS around it; the loop does not stop, so with overlaps the highest index wins.
for(int i=0;i<masses.size();i++){
    Mass m=(Mass)masses.elementAt(i);
    double vx=m.x*Simulator.currentZoomX-Simulator.xoffset;//view x, view y
    double vy=m.y*Simulator.currentZoomY-Simulator.yoffset;
    if(mouseX>vx-SEL_RECT_RADIUS && mouseX<vx+SEL_RECT_RADIUS && mouseY>vy-SEL_RECT_RADIUS && mouseY <vy+SEL_RECT_RADIUS){
    over=true;
    overMassNr=i;
    }
}
// Resets to -1 so a stale hover index never survives a move off every mass.
if(!over){
overMassNr=-1;
}
}


public void tick(int currentTime){
super.tick(currentTime);
    // Segments tick after the inherited step, in list order.
    for(int i=0;i<segments.size();i++){
        ((StableStructureSegment)segments.elementAt(i)).tick(currentTime);
    }
}

}//end class StableStructure
