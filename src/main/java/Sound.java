/**
 *
 * Class representing a sound
 *
 */
public class Sound {

    double frequency;
    boolean active = true;
    boolean continuous = false;

    /**
     * Returns 0 on every call; subclasses can override it to produce samples.
     */
    public double getNextData() {
        return 0;

    }

    public void getNextData(double[] target, int len) {
    }
}
