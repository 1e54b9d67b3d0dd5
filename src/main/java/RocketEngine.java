/*
 * Models a thrust-producing four-cornered body. init builds four corner masses, or looks them up
 * by id, and joins them with six springs into one segment. While bursting, tick pushes the two
 * upper masses perpendicular to the upper edge, and paint draws flickering flame triangles off the
 * lower edge. The bursting flag is shared by the key handlers, setBursting and tick; tick also
 * records its on/off changes or replays them from the recorder. Static members build an editor
 * panel whose buttons change the defaults that createNewRocket uses.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.Vector;

public class RocketEngine extends StableCrushableStructure implements ExtraMassesContainer
{
  /**
   * Upper-left corner mass, set in init; getBoundingSphere centres on it.
   */
  Mass center;
  
  /**
   * Defaults to Enter, but the full init overwrites the key with its burstKey argument; key events
   * and recorder events are matched against burst_key.key.
   */
  public KeySpecification burst_key = new KeySpecification(KeyEvent.VK_ENTER);
  
  /**
   * Widths of the top and bottom edges, used only when init creates fresh masses.
   */
  public double upperW,lowerW;
  
  /**
   * Added to both upper masses' force on every bursting tick, so the total push on the body is
   * twice this value.
   */
  public double force = 100;
  
  /**
   * Built in init, so toXML, paint, tick and dragging all need init to have run first.
   */
  StableStructureSegment seg;
  
  void addComponents()
  {
    super.addComponents();
  }
  
  /**
   * Draws a unique id from the shared counter but builds no masses or springs; seg stays null
   * until init() runs.
   */
  public RocketEngine()
  {
    id = "rocket_engine_"+counter;
    counter++;
  }
  
  /**
   * Holds the gray rocket color that init adds; returned through getExtraColors.
   */
  Vector extraColors = new Vector();
  /**
   * Every corner mass this rocket creates or extracts; returned through getExtraMasses.
   */
  Vector extraMasses = new Vector();
  
  public Vector getExtraColors()
  {
    return extraColors;
  }
  public Vector getExtraMasses()
  {
    return extraMasses;
  }
  
  /**
   * Writes x and y from the current upper-left mass rather than the x/y fields, so a moved or
   * rotated rocket saves where it actually is; the key is stored by name.
   */
  public String toXML()
  {
    String temp = "<RocketEngine ";
    temp += " id=\""+id+"\" ";
    temp += " activated=\""+activated+"\" ";
    temp += " x=\""+seg.upperLeft.x+"\" ";
    temp += " y=\""+seg.upperLeft.y+"\" ";
    temp += " force=\""+force+"\" ";
    temp += " gray_level=\""+gray_level+"\" ";
    temp += " burst_key=\""+burst_key.getKeyCodeName()+"\" ";
    temp += " />\n";
    return temp;
  }
  public void performActionById(String id)
  {
    super.performActionById(id);
  }
  
  /**
   * Scratch buffers for the two flame triangles, reused on every paint, first in world coordinates
   * and then in screen pixels; paint fills the first three entries.
   */
  double[] burstCone1X = new double[4];
  double[] burstCone1Y = new double[4];
  int[] burstCone1Xi = new int[4];
  int[] burstCone1Yi = new int[4];
  double[] burstCone2X = new double[4];
  double[] burstCone2Y = new double[4];
  int[] burstCone2Xi = new int[4];
  int[] burstCone2Yi = new int[4];
  
  void paintAlterRects(Graphics g,double zoomx,double zoomy,double xoffset,double yoffset)
  {
    // The rotation handle sits at the upper-left corner, which is also the pivot that
    // handleDraggedAlterRects rotates about.
    if(activated) {
      super.paintAlterRects(g,zoomx,zoomy,xoffset,yoffset);
      GUIUtils.paintRotationRect(g,(int)(zoomx*seg.upperLeft.x - xoffset),
        (int)(zoomy*seg.upperLeft.y - yoffset));
    }
  }
  
  public void paint(Graphics g,double zoomx,double zoomy,double xoffset,double yoffset)
  {
    if(!activated) return;
    
    super.paint(g,zoomx,zoomy,xoffset,yoffset);
    // if is in destroyed state then just leave it...
    if(bursting && !isDestroyed())
    {
      // Flames come from the lower edge; angle, the inherited field that tick also writes, becomes
      // the direction from lowerRight toward lowerLeft.
      double m1x = seg.lowerLeft.x;
      double m1y = seg.lowerLeft.y;
      double m2x = seg.lowerRight.x;
      double m2y = seg.lowerRight.y;
      double length = Math.sqrt((m1x-m2x)*(m1x-m2x)+(m1y-m2y)*(m1y-m2y));
      
      angle = calculateAngle(m1x,m1y,m2x,m2y);
      double cosAngle = Math.cos(angle);
      double sinAngle = Math.sin(angle);
      // A random offset in [7π/16, 9π/16) keeps the flame axis within π/16 of perpendicular to the
      // edge, so the apex jitters from frame to frame.
      double randAngle = (Math.PI/8.0)*Math.random() + 7.0*Math.PI/16.0;
      double cosAngle2 = Math.cos(angle-randAngle);
      double sinAngle2 = Math.sin(angle-randAngle);
      
      // Inner triangle: its base runs from 30% to 70% of the edge, measured from lowerRight, and
      // its apex lies one edge length out from the base midpoint; for a 60-long edge the base
      // spans 18 to 42 and the apex is 60 away.
      burstCone1X[0] = m2x+0.3*length*cosAngle;
      burstCone1Y[0] = m2y+0.3*length*sinAngle;
      burstCone1X[1] = m2x+0.7*length*cosAngle;
      burstCone1Y[1] = m2y+0.7*length*sinAngle;
      burstCone1X[2] = (burstCone1X[0]+burstCone1X[1])/2.0 + length*cosAngle2;
      burstCone1Y[2] = (burstCone1Y[0]+burstCone1Y[1])/2.0 + length*sinAngle2;
      
      // Outer triangle: wider (20% to 80%) and 1.3 times as long, e.g. apex 78 out for a 60-long
      // edge, so it shows as a rim around the inner one.
      burstCone2X[0] = m2x+0.2*length*cosAngle;
      burstCone2Y[0] = m2y+0.2*length*sinAngle;
      burstCone2X[1] = m2x+0.8*length*cosAngle;
      burstCone2Y[1] = m2y+0.8*length*sinAngle;
      burstCone2X[2] = (burstCone2X[0]+burstCone2X[1])/2.0 + 1.3*length*cosAngle2;
      burstCone2Y[2] = (burstCone2Y[0]+burstCone2Y[1])/2.0 + 1.3*length*sinAngle2;
      
      // World to screen: multiply by zoom, then subtract the offset, the same mapping the rotation
      // handle uses.
      for(int i=0;i<3;i++) {
        burstCone1Xi[i] = (int)(zoomx*burstCone1X[i] - xoffset);
        burstCone1Yi[i] = (int)(zoomy*burstCone1Y[i] - yoffset);
        burstCone2Xi[i] = (int)(zoomx*burstCone2X[i] - xoffset);
        burstCone2Yi[i] = (int)(zoomy*burstCone2Y[i] - yoffset);
      }
      // Red is filled first so the smaller yellow triangle is painted over it.
      g.setColor(Color.red);
      g.fillPolygon(burstCone2Xi,burstCone2Yi,3);
      g.setColor(Color.yellow);
      g.fillPolygon(burstCone1Xi,burstCone1Yi,3);
    }
  }
  
  void handleDraggedAlterRects(double diffx, double diffy,Vector externalSprings)
  {
    // A posDragged of -1 means no handle is held; index 0 moves the whole body, and any other
    // index rotates it.
    if(activated && posDragged != -1)
    {
      if(posDragged==0) {
        seg.upperLeft.x += diffx;
        seg.upperLeft.y += diffy;
        seg.upperRight.x += diffx;
        seg.upperRight.y += diffy;
        seg.lowerLeft.x += diffx;
        seg.lowerLeft.y += diffy;
        seg.lowerRight.x += diffx;
        seg.lowerRight.y += diffy;
      }
      else
      {
        // Rotates about the upper-left corner by the angle between the dragged mass's offset
        // before and after adding the mouse delta.
        Mass m = (Mass)masses.elementAt(posDragged);
        angle = diffAngle(m.x-seg.upperLeft.x,m.y-seg.upperLeft.y,
          m.x-seg.upperLeft.x+diffx,
          m.y-seg.upperLeft.y+diffy);
        rotate(angle,seg.upperLeft.x,seg.upperLeft.y);
      }
      
      seg.upperLeft.resetAllButPosition();
      seg.lowerLeft.resetAllButPosition();
      seg.upperRight.resetAllButPosition();
      seg.lowerRight.resetAllButPosition();
      // Any external spring attached to a corner gets its rest length set to its current length,
      // so after the move it does not pull the rocket back toward the old spot.
      for(int i=0;i<externalSprings.size();i++) {
        Spring sp = (Spring)externalSprings.elementAt(i);
        if(sp.from==seg.upperLeft || sp.to==seg.upperLeft ||
           sp.from==seg.upperRight || sp.to==seg.upperRight ||
           sp.from==seg.lowerLeft || sp.to==seg.lowerLeft ||
           sp.from==seg.lowerRight || sp.to==seg.lowerRight)
           sp.normalLength = sp.calculateLength();
      }
    }
  }
  
  /**
   * Thrust on or off; set by the key handlers, setBursting or playback, and read by tick and
   * paint.
   */
  boolean bursting = false;
  /**
   * The bursting value at the previous recorded tick; used only while recording, to detect press
   * and release edges.
   */
  boolean was_bursting = false;
  
  // rocket creator labels
  public static GUILabel rocketHeightLabel;
  /**
   * Created by createRocketPanel and rewritten by performEditorAction; null until the panel is
   * built.
   */
  public static GUILabel rocketUpperWidthLabel;
  public static GUILabel rocketLowerWidthLabel;
  public static GUILabel rocketForceLabel;
  public static GUILabel rocketKeyLabel;
    
  /**
   * Ignored while inactive; only the burst key turns thrust on, and it stays on until the matching
   * release.
   */
  public void keyPressed(KeyEvent e) 
  {
    if(!activated) return;
    int code = e.getKeyCode();
    if(code == burst_key.key) {
      bursting = true;
    }
  }
  public void keyReleased(KeyEvent e)
  {
    if(!activated) return;
    int code = e.getKeyCode();
    if(code == burst_key.key) {
      bursting = false;
    }
  }
  
  /**
   * Angle of the vector from (x2,y2) to (x1,y1), in the range (-π, π].
   */
  double calculateAngle(double x1,double y1,double x2,double y2)
  {
    return Math.atan2(y1-y2,x1-x2);
  }
  
  public void tick(int currentTime)
  {
    super.tick(currentTime);
    
    // During playback the recorder, not the keyboard, decides bursting; a null event leaves the
    // previous state unchanged.
    if(Simulator.isPlayingBack) {
      KeyTime kt = Simulator.recorder.getAndUpdateNextEvent(currentTime,burst_key.key);
      if(kt!=null) {
        bursting = kt.down;
      }
    }
    else if(Simulator.isRecording) {
      // Only changes are recorded, a press when bursting turns on and a release when it turns off,
      // so holding the key yields one pair of events.
      if(bursting && !was_bursting) {
        Simulator.recorder.registerKeyEvent(currentTime,burst_key.key,true);
      }
      if(!bursting && was_bursting) {
        Simulator.recorder.registerKeyEvent(currentTime,burst_key.key,false);
      }
      // Updated only while recording, so edges are measured against the last recorded tick.
      was_bursting = bursting;
    }
    
    if(bursting && !isDestroyed()) {
      // thrust points perpendicular to the upper edge
      angle = calculateAngle(seg.upperLeft.x,seg.upperLeft.y,seg.upperRight.x,
        seg.upperRight.y)+Math.PI/2.0;
        
      // Example: with upperLeft at (0,0) and upperRight at (40,0), atan2(0,-40) is π, and adding
      // π/2 gives 3π/2, so each upper mass gets (0,-force), toward smaller y.
      double xforce = force*Math.cos(angle);
      double yforce = force*Math.sin(angle);
      seg.upperLeft.fx += xforce;
      seg.upperLeft.fy += yforce;
      seg.upperRight.fx += xforce;
      seg.upperRight.fy += yforce;
    }
  }
  
  boolean destroyed = false;
  /**
   * True once the segment reports destruction or destroy() has been called; nothing here resets
   * destroyed.
   */
  public boolean isDestroyed()
  {
    if(!seg.isDestroyed() && !destroyed) return false;
    return true;
  }
  public void destroy()
  {
    destroyed = true;
  }
  
  // method used to search for masses in external vector with correct
  // id prefix, and add them to its own masses vector
  public void extractMasses(Vector externalMasses)
  {
    // Takes every mass whose id starts with this rocket's id, the prefix init gives its corners,
    // into both masses and extraMasses.
    for(int i=0;i<externalMasses.size();i++) {
      Mass m = (Mass)externalMasses.elementAt(i);
      if(m.id.startsWith(id)) {
        masses.addElement(m);
        extraMasses.addElement(m);
      }
    }
    // Removal waits until the scan is done so the index loop above does not shift; every mass in
    // masses is removed from the external vector, including ones held earlier.
    for(int j=0;j<masses.size();j++) {
      Mass m = (Mass)masses.elementAt(j);
      externalMasses.removeElement(m);
    }
  }

  public void init()
  {
    // Replaces any color set before, including the one passed to the full init, with a gray of
    // gray_level on each channel, and registers it as an extra color.
    color = new ColorWithID(new Color(gray_level,gray_level,gray_level),"rocket_color");
    extraColors.addElement(color);
    
    // try to find necessary masses in masses vector - search according to id
    
    Mass ul = null;
    Mass ur = null;
    Mass ll = null;
    Mass lr = null;
    // When masses is already filled, for example by extractMasses, corners are matched by exact id
    // and nothing is created; a missing id leaves that corner null.
    if(masses.size()!=0) {
      for(int i=0;i<masses.size();i++) {
        Mass m = (Mass)masses.elementAt(i);
        if(m.id.equals(id+"_mass_1")) ul = m;
        if(m.id.equals(id+"_mass_2")) ur = m;
        if(m.id.equals(id+"_mass_3")) lr = m;
        if(m.id.equals(id+"_mass_4")) ll = m;
      }
    }
    else {
      // create new rocket
      ul = new Mass(x,y);
      ul.id = id+"_mass_1";
      // Fresh corners centre the bottom under the top: with x=0, y=0, upperW 40, lowerW 60 and
      // height 40, the masses sit at (0,0), (40,0), (-10,40) and (50,40).
      ur = new Mass(x+upperW,y);
      ur.id = id+"_mass_2";
      lr = new Mass(x-(lowerW-upperW)/2.0,y+height);
      lr.id = id+"_mass_3";
      ll = new Mass(x-(lowerW-upperW)/2.0+lowerW,y+height);
      ll.id = id+"_mass_4";
      // masses gets the corners in a different order than extraMasses. posDragged indexes masses,
      // so index 0 is the upper-left corner, which translates instead of rotating.
      masses.addElement(ul);
      masses.addElement(ur);
      masses.addElement(ll);
      masses.addElement(lr);
      extraMasses.addElement(ul);
      extraMasses.addElement(ur);
      extraMasses.addElement(lr);
      extraMasses.addElement(ll);
    }
      
    thres = 800;
    center = ul;
    // Four edge springs plus two diagonals, each created with thres; the diagonals keep the quad
    // from shearing.
    seg = new StableStructureSegment(ul,ur,lr,ll,color);
    seg.ulur = new Spring(seg.upperLeft,seg.upperRight,thres);
    seg.urlr = new Spring(seg.upperRight,seg.lowerRight,thres);
    seg.lrll = new Spring(seg.lowerRight,seg.lowerLeft,thres);
    seg.llul = new Spring(seg.lowerLeft,seg.upperLeft,thres);
    seg.ullr = new Spring(seg.upperLeft,seg.lowerRight,thres);
    seg.llur = new Spring(seg.lowerLeft,seg.upperRight,thres);
    springs.addElement(seg.ulur);
    springs.addElement(seg.urlr);
    springs.addElement(seg.lrll);
    springs.addElement(seg.llul);
    springs.addElement(seg.ullr);
    springs.addElement(seg.llur);
    
    segments.addElement(seg);
    // The initial radius is lowerW+height, but getBoundingSphere replaces it with a fixed 100 on
    // every call.
    boundingSphere = new BoundingSphere(x,y,
      lowerW+height);
    
    selectionMode = 1;
    
    addComponents();
  }
    
  public RocketEngine(double x,double y, double upperW,double lowerW,double height,
    double force,int burstKey,ColorWithID color)
  {
    init(x,y,upperW,lowerW,height,force,burstKey,color);
  }
    
  public void init(double x,double y, double upperW,double lowerW,double height,
    double force,int burstKey,ColorWithID color)
  {
    // Draws a fresh id, then copies the parameters that init() reads when it builds the body.
    id = "rocket_engine_"+counter;
    counter++;
    this.x = x;
    this.y = y;
    this.upperW = upperW;
    this.lowerW = lowerW;
    this.height = height;
    this.force = force;
    this.color = color;
    burst_key.key = burstKey;
        
    init();
  }
    
  public BoundingSphere getBoundingSphere()
  {
    // Recentred on the upper-left mass on each call so it follows the moving rocket; the radius of
    // 100 equals lowerW+height only for the defaults 60 and 40.
    boundingSphere.x = center.x;
    boundingSphere.y = center.y;
    boundingSphere.r = 100;
    return boundingSphere;
  }
  
  // rocket creator variables
  public static double newRocketUpperW = 40.0;
  /**
   * Defaults read by createNewRocket and changed by the editor buttons; they affect only rockets
   * created afterwards.
   */
  public static double newRocketLowerW = 60.0;
  public static double newRocketHeight = 40.0;
  public static double newRocketForce = 100.0;
  public static int newRocketBurstKey = KeyEvent.VK_W;
  
  public static GUIPanel rocketPanel;
  /**
   * Builds a hidden panel with a title, five value labels, and a plus and a minus button for each
   * value; the button ids are the ones performEditorAction handles. This must run before
   * performEditorAction, which writes into these static labels.
   */
  public static void createRocketPanel(GUIPanel mainPanel)
  {
    // rocket creator
    rocketPanel = new GUIPanel(20,50,0);
    rocketPanel.visible = false;
    rocketHeightLabel = new GUILabel(60,30,0,
      "Height: "+newRocketHeight,10);
    rocketUpperWidthLabel = new GUILabel(60,60,0,
      "Upper width: "+newRocketUpperW,10);
    rocketLowerWidthLabel = new GUILabel(60,90,0,
        "Lower width: "+newRocketLowerW,10);
      rocketForceLabel = new GUILabel(60,120,0,
        "Force: "+newRocketForce,10);
      // The text is fixed to W, which matches the initial newRocketBurstKey.
      rocketKeyLabel = new GUILabel(60,150,0,
        "Burst key: W",10);
      rocketPanel.components.addElement(new GUILabel(0,10,0,
        "Rocket menu",10));
      rocketPanel.components.addElement(rocketHeightLabel);
      rocketPanel.components.addElement(rocketUpperWidthLabel);
      rocketPanel.components.addElement(rocketLowerWidthLabel);
      rocketPanel.components.addElement(rocketForceLabel);
      rocketPanel.components.addElement(rocketKeyLabel);
      
      rocketPanel.components.addElement(new GUIButton(0,15,0,
        20,20,"plusrocketheight",Simulator.plusImage));
      rocketPanel.components.addElement(new GUIButton(30,15,0,
        20,20,"minusrocketheight",Simulator.minusImage));
      rocketPanel.components.addElement(new GUIButton(0,45,0,
        20,20,"plusrocketupperwidth",Simulator.plusImage));
      rocketPanel.components.addElement(new GUIButton(30,45,0,
        20,20,"minusrocketupperwidth",Simulator.minusImage));
      rocketPanel.components.addElement(new GUIButton(0,75,0,
        20,20,"plusrocketlowerwidth",Simulator.plusImage));
      rocketPanel.components.addElement(new GUIButton(30,75,0,
        20,20,"minusrocketlowerwidth",Simulator.minusImage));
      rocketPanel.components.addElement(new GUIButton(0,105,0,
        20,20,"plusrocketforce",Simulator.plusImage));
      rocketPanel.components.addElement(new GUIButton(30,105,0,
        20,20,"minusrocketforce",Simulator.minusImage));
      rocketPanel.components.addElement(new GUIButton(0,135,0,
        20,20,"plusrocketkey",Simulator.plusImage));
      rocketPanel.components.addElement(new GUIButton(30,135,0,
        20,20,"minusrocketkey",Simulator.minusImage));
    
    mainPanel.components.addElement(rocketPanel);
  }
  
  public static RocketEngine createNewRocket(double realx,double realy)
  {
    // This color is replaced inside init() by the gray_level color.
    ColorWithID colwid = new ColorWithID(Color.gray,"rocketcolor");
    RocketEngine rocket = new RocketEngine(realx,realy,newRocketUpperW,newRocketLowerW,
      newRocketHeight,newRocketForce,newRocketBurstKey,colwid);
    return rocket;
  }
  
  public static void performEditorAction(String id)
  {
    // Each id matches at most one branch. Force steps by 10 and cannot go below 0: from 10 the >9
    // guard passes and gives 0, and at 0 it blocks.
    if(id.equals("plusrocketforce")) {
      newRocketForce += 10;
      rocketForceLabel.text = "Force: "+newRocketForce;
    }
    if(id.equals("minusrocketforce") && newRocketForce>9) {
      newRocketForce -= 10;
      rocketForceLabel.text = "Force: "+newRocketForce;
    }
    if(id.equals("plusrocketheight")) {
      newRocketHeight += 5;
      rocketHeightLabel.text = "Height: "+newRocketHeight;
    }
    // Height and widths step by 5 with a floor of 20: 25 becomes 20, and at 20 the >20 guard
    // blocks.
    if(id.equals("minusrocketheight") && newRocketHeight>20) {
      newRocketHeight -= 5;
      rocketHeightLabel.text = "Height: "+newRocketHeight;
    }
    if(id.equals("plusrocketupperwidth")) {
      newRocketUpperW += 5;
      rocketUpperWidthLabel.text = "Upper width: "+newRocketUpperW;
    }
    if(id.equals("minusrocketupperwidth") && newRocketUpperW>20) {
      newRocketUpperW -= 5;
      rocketUpperWidthLabel.text = "Upper width: "+newRocketUpperW;
    }
    if(id.equals("plusrocketlowerwidth")) {
      newRocketLowerW += 5;
      rocketLowerWidthLabel.text = "Lower width: "+newRocketLowerW;
    }
    if(id.equals("minusrocketlowerwidth") && newRocketLowerW>20) {
      newRocketLowerW -= 5;
      rocketLowerWidthLabel.text = "Lower width: "+newRocketLowerW;
    }
    if(id.equals("plusrocketkey")) {
      try {
        // pick the next single-character VK_ key above the current one
        Class keyEventClass = Class.forName("java.awt.event.KeyEvent");
        // Scans the public int fields of KeyEvent named VK_ plus one character and keeps the
        // smallest code above the current key; from W that is X. Since minDiff starts at
        // keyFields.length, a key further away than that is never chosen.
        Field[] keyFields = keyEventClass.getFields();
        int minDiff = keyFields.length;
        int keyCode = 0;
        String keyName = "W";
        for(int i=0;i<keyFields.length;i++) {
          Field f = keyFields[i];
          Class type = f.getType();
          String name = type.getName();
          if(name.equals("int")) {
            int tempCode = f.getInt(null);
            int diff = (tempCode - newRocketBurstKey);
            if(f.getName().startsWith("VK_") && f.getName().length()==4 && diff>0 && diff<minDiff) {
              minDiff = diff;
              keyName = f.getName().substring(3);
              keyCode = f.getInt(null);
            }
          }
        }
        // If nothing qualifies, keyCode stays 0 and both the key and the label are kept.
        if(keyCode != 0) {
          newRocketBurstKey = keyCode;
          rocketKeyLabel.text = "Burst key: "+keyName;
        }
      }
      catch(Exception e) {
        e.printStackTrace();
      }
    }
    if(id.equals("minusrocketkey")) {
      try {
        // pick the previous single-character VK_ key below the current one
        Class keyEventClass = Class.forName("java.awt.event.KeyEvent");
        // Mirror of the plus case: keeps the largest code below the current key, within the same
        // distance limit; from W it picks V.
        Field[] keyFields = keyEventClass.getFields();
        int maxDiff = -keyFields.length;
        int keyCode = 0;
        String keyName = "W";
        for(int i=0;i<keyFields.length;i++) {
          Field f = keyFields[i];
          Class type = f.getType();
          String name = type.getName();
          if(name.equals("int")) {
            int tempCode = f.getInt(null);
            int diff = (tempCode - newRocketBurstKey);
            if(f.getName().startsWith("VK_") && f.getName().length()==4 && diff<0 && diff>maxDiff) {
              maxDiff = diff;
              keyName = f.getName().substring(3);
              keyCode = f.getInt(null);
            }
          }
        }
        if(keyCode != 0) {
          newRocketBurstKey = keyCode;
          rocketKeyLabel.text = "Burst key: "+keyName;
        }
      }
      catch(Exception e) {
        e.printStackTrace();
      }
    }
  }
  
  ColorWithID color;
  public int gray_level = 120;
  
  /**
   * Sets thrust directly, bypassing the activated check in the key handlers; while recording, tick
   * still registers the change.
   */
  public void setBursting(boolean b)
  {
    bursting = b;
  }
  
}
