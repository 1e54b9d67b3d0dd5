/**
 * Event that is triggered once the given timer has finished.
 */
public class TimerFinishedEvent extends GameEvent {

    /**
     * Must hold a GameTimer, since isTriggered casts it.
     */
    public AbstractObject timer;

    @Override
    public void init() {

    }

    /**
     * Return the XML representation.
     */
    @Override
    public String toXML() {
        return
                "<TimerFinishedEvent " +
                        " id=\"" + id + "\" " +
                        " timer=\"" + timer.id + "\" " +
                        " />\n";
    }

    @Override
    boolean isTriggered() {
        // The check polls the current state, so the event stays triggered as long as the timer
        // remains finished.
        GameTimer t = (GameTimer)timer;
        // state 2: the timer has finished
        if (t.state == 2) {
            return true;
        }
        return false;
    }
}
