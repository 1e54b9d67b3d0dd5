
/**
 * Restarts play by reloading the current level from its filename each time it is executed; stop
 * and init do nothing.
 */
public class ReplayAction extends GameAction {
  public String level;

  public String toXML() {
    return "<ReplayAction id=\"" + id + "\" " + "/>\n";
    
  }

  public void execute(Simulator simulator) {
	 
    simulator.setLevel(Simulator.currentLevel.filename,null,false,true);
  }

  public void stop() {
  }

  public void init() {
  }

}
