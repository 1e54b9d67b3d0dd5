// a mass whose angle advances with time when oscillating
public class RotEngine extends RotMass
{
  boolean oscillate = false;
  double angVel = 0.01;
  public RotEngine(double x,double y,boolean oscillate)
  {
    super(x,y);
    this.oscillate = oscillate;
  }
  
  public void tick(int currentTime)
  {
    super.tick(currentTime);
    // oldAngle is set again here because RotMass.tick has already stepped the angle for keys; this
    // keeps the previous-tick value consistent with the overwrite below.
    oldAngle = angle;
    if(oscillate) {
      // When oscillating, the angle is set from absolute time rather than added to each tick; at
      // 0.01 per time unit one full turn takes about 628 units.
      angle = currentTime*angVel;
      adjustAngle();
    }
  }
}
