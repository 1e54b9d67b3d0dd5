
public class ReplayAction extends GameAction {
  public String level;

  public String toXML() {
    String temp = new StringBuilder("<ReplayAction id=\"").append(id).append("\" ").append("/>\n").toString();
    return temp;
    
  }

  /**
   * Reloads the level currently being played; the level field is not used.
   */
  public void execute(Simulator simulator) {
	 
    simulator.setLevel(Simulator.currentLevel.filename,null,false,true);
  }

  public void stop() {
  }

  public void init() {
  }

}
