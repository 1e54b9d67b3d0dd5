
public class RandSelfDestructAction extends GameAction {
  public PhysicalObject object;

  public double probability = 0.01;

  public String toXML() {
    String result = 
      new StringBuilder("<RandSelfDestructAction ")
  	  .append(" id=\"").append(id).append("\" ")
      .append(" object=\"").append(object.id).append("\" ")
      .append(" probability=\"").append(probability).append("\" ")
      .append(" />\n")
      .toString();
    return result;
    
  }

  /**
   * Leaves executing set, so the destruct chance is presumably rolled again each step by the
   * object.
   */
  public void execute(Simulator simulator) {
	  
    executing=true;
    object.randomlySelfDestruct(probability);
  }

}
