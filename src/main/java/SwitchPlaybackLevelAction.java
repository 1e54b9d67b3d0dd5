/**
 * Switch to a new level for playback.
 */
public class SwitchPlaybackLevelAction extends GameAction {

    public String level;

    @Override
    public String toXML() {
        String temp = "<SwitchPlaybackLevelAction ";
        temp += "id=\"" + id + "\" ";
        temp += "level=\"" + level + "\" ";
        temp += "/>\n";
        return temp;
    }

    @Override
    public void execute(Simulator simulator) {
        // Only the fourth setLevel argument is true here, which is what separates this action from
        // the plain and edit level switches.
        simulator.setLevel(level, null, false, true);
    }

    @Override
    public void stop() {}

    @Override
    public void init() {}
}
