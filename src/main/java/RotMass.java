/*
 * Adds a turnable angle to Mass. keyPressed and keyReleased set increasing or decreasing when the
 * event matches incKeyCode or decKeyCode. Each tick of an undestroyed mass saves oldAngle, steps
 * angle by angleIncr for each set flag, and wraps it into [-π, π].
 */
import java.awt.event.KeyEvent;

// mass with an angle that can be turned with keys
public class RotMass extends Mass
{
  double angle;
  double oldAngle;
  public RotMass(double x,double y)
  {
    super(x,y);
  }
  public RotMass(double x,double y,double angleIncr)
  {
    super(x,y);
    this.angleIncr = angleIncr;
  }
  // keeps the angle within [-PI, PI]
  public void adjustAngle()
  {
    while(angle>Math.PI) angle -= 2.0*Math.PI;
    while(angle<-Math.PI) angle += 2.0*Math.PI;
  }
  
  public int incKeyCode=0;
  public int decKeyCode=0;
  double angleIncr = 0.2;
  
  boolean increasing = false;
  boolean decreasing = false;
    
  void setIncKeyCode(int code)
  {
    incKeyCode = code;
  }
  void setDecKeyCode(int code)
  {
    decKeyCode = code;
  }
  
  public void tick(int currentTime)
  {
    super.tick(currentTime);
    
    if(!destroyed)
    {
      // Example: with angleIncr 0.2, an angle of 3.1 becomes 3.3, which wraps to about -2.98.
      oldAngle = angle;
      if(increasing) angle += angleIncr;
      if(decreasing) angle -= angleIncr;
      adjustAngle();
    }
  }
  
  public void keyPressed(KeyEvent e) 
  {
    super.keyPressed(e);
    int code = e.getKeyCode();
    // Both codes default to 0; if they are equal, the else-if lets the key set only increasing.
    if(code==incKeyCode) {
      increasing = true;
    } 
    else if(code==decKeyCode) {
      decreasing = true;
    }
  }
  public void keyReleased(KeyEvent e)
  {
    super.keyReleased(e);
    int code = e.getKeyCode();
    if(code==incKeyCode) {
      increasing = false;
    } 
    else if(code==decKeyCode) {
      decreasing = false;
    }
  }
  
}
