
public class ResetAction extends GameAction {
  public GameAction action;

  public String toXML() {
    String result = 
    	new StringBuilder("<ResetAction ")
    	 .append(" id=\"").append(id).append("\" ")
    	 .append(" action=\"").append(action.id).append("\" ")
         .append(" />\n")
         .toString();
    return result;
    
  }
  /**
   * Resets the referenced action; action must be set or this throws.
   */
  public void execute(Simulator simulator) {
    action.reset();
  }

}
