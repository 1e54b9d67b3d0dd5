/**
 * Copies the wheel's torque each tick, zero for a passive middle, as its value.
 */
public class WheelTorqueFeature extends DoubleFeature {
    public Wheel wheel;
    double torque;

    public double getValue() { return torque; }
    public void init() { }

    public void tick(int currentTime) {
	torque = wheel.getTorque();	
    }
}
