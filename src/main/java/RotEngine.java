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
    if(oscillate) {
      // RotMass.tick has already stepped the angle for keys; the overwrite below starts from here.
      oldAngle = angle;
      // When oscillating, the angle is set from absolute time rather than added to each tick; at
      // 0.01 per time unit one full turn takes about 628 units.
      angle = currentTime*angVel;
      adjustAngle();
    }
  }
}
