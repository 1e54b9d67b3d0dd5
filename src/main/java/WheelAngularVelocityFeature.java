/**
 * Copies the wheel's trueW on each tick and reports it as this feature's value.
 */
public class WheelAngularVelocityFeature extends DoubleFeature {
    public Wheel wheel;
    double angularVelocity;

    public double getValue() { return angularVelocity; }
    public void init() { }

    public void tick(int currentTime) {
	angularVelocity = wheel.trueW;
    }
}
