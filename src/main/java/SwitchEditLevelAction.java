/**
 * Action that has the simulator load the named level with setLevel's third flag set, and
 * serialises its id and level as XML.
 */
public class SwitchEditLevelAction extends GameAction {

    public String level;

    @Override
    public String toXML() {
        String temp = "<SwitchEditLevelAction ";
        temp += "id=\"" + id + "\" ";
        temp += "level=\"" + level + "\" ";
        temp += "/>\n";
        return temp;
    }

    @Override
    public void execute(Simulator simulator) {
        simulator.setLevel(level, null, true, false);
    }

    @Override
    public void stop() {}

    @Override
    public void init() {}
}
