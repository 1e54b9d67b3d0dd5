
/**
 * Resets the referenced action, written to XML by its id, each time this action executes.
 */
public class ResetAction extends GameAction {
  public GameAction action;

  public String toXML() {
    return "<ResetAction " +
      " id=\"" + id + "\" " +
      " action=\"" + action.id + "\" " +
      " />\n";
    
  }
  public void execute(Simulator simulator) {
    action.reset();
  }

}
