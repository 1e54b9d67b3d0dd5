
/**
 * On each execution, asks the target object to self-destruct with the given probability, 0.01 by
 * default, and flags the action as executing.
 */
public class RandSelfDestructAction extends GameAction {
  public PhysicalObject object;

  public double probability = 0.01;

  public String toXML() {
    return "<RandSelfDestructAction " +
      " id=\"" + id + "\" " +
      " object=\"" + object.id + "\" " +
      " probability=\"" + probability + "\" " +
      " />\n";
    
  }

  public void execute(Simulator simulator) {
	  
    executing=true;
    object.randomlySelfDestruct(probability);
  }

}
