/**
 * Switch to a new level.
 */
public class SwitchLevelAction extends GameAction {

    public String level;

    @Override
    public void execute(Simulator simulator) {
        // Passes null and both flags false. The edit and playback switches differ only in setting
        // the third or the fourth argument.
        simulator.setLevel(level, null, false, false);
    }

    @Override
    public String toXML() {
        String temp = "<SwitchLevelAction ";
        temp += "id=\"" + id + "\" ";
        temp += "level=\"" + level + "\" ";
        temp += "/>\n";
        return temp;
    }


    @Override
    public void stop() {
    }

    @Override
    public void init() {
    }
}
