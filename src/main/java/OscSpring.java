/**
 * Spring whose rest length swings sinusoidally around its starting length while it is intact,
 * driven by the tick time.
 */
public class OscSpring extends Spring {

	/**
	 * Read after super() returns.
	 */
	double origLength = this.normalLength;
	double amplitude;
	double phase;
	double frequency;


	public OscSpring(Mass from, Mass to, double amp, double freq, double ph) {
		super(from, to);
		amplitude = amp;
		phase = ph;
		frequency = freq;
	}

	public void tick(int currentTime) {
		if (!destroyed)
			this.normalLength = origLength + amplitude
					* Math.sin((currentTime) * frequency + phase);
	}

}
