/*
 * Spring whose rest length follows the keyboard. init registers it as a key listener on the
 * simulator's parent, and key presses and releases set or clear the increasing and decreasing
 * flags. Each tick then changes normalLength by inc_speed or dec_speed while a flag stays set, and
 * toXML writes the settings and key names as one element.
 */
import java.awt.event.KeyEvent;

public class AdjustableSpring extends Spring {
	public KeySpecification inc_length_key = new KeySpecification(KeyEvent.VK_H);

	public KeySpecification dec_length_key = new KeySpecification(KeyEvent.VK_G);

	public double inc_speed = 1.0;

	public double dec_speed = 1.0;

	boolean increasing = false;

	boolean decreasing = false;

	public AdjustableSpring() {
	}

	@Override
	public String toXML() {
		return "<AdjustableSpring " + "from=\"" + fromObject.getCenterMass().id + "\" " + "to=\""
				+ toObject.getCenterMass().id + "\" " + "k=\"" + k + "\" " + "d=\"" + d + "\" " + "inc_speed=\""
				+ inc_speed + "\" " + "dec_speed=\"" + dec_speed + "\" " + "inc_length_key=\""
				+ inc_length_key.getKeyCodeName() + "\" " + "dec_length_key=\"" + dec_length_key.getKeyCodeName()
				+ "\" " + "forceThreshold=\"" + forceThreshold + "\" " + " />\n";
	}

	public AdjustableSpring(final Mass from, final PhysicalObject to, final double k, final double d,
			final double forceThreshold) {
		super(from, to, k, d, forceThreshold);
	}

	@Override
	public void init() {
		super.init();
		Simulator.parent.addKeyListener(this);
	}

	@Override
	public void tick(final int currentTime) {
		// Growing takes precedence when both keys are held.
		if (increasing) {
			normalLength += inc_speed;
		} else if (decreasing) {
			// Shrinking is skipped unless the length stays positive: a length of 0.5 with
			// dec_speed 1.0 stays 0.5.
			if (normalLength > dec_speed) {
				normalLength -= dec_speed;
			}
		}
	}

	@Override
	public void keyPressed(final KeyEvent e) {
		final int code = e.getKeyCode();

		// If both key specifications share a code, only the increase flag is ever set.
		if (code == inc_length_key.key) {
			increasing = true;
		} else if (code == dec_length_key.key) {
			decreasing = true;
		}
	}

	@Override
	public void keyReleased(final KeyEvent e) {
		final int code = e.getKeyCode();

		if (code == inc_length_key.key) {
			increasing = false;
		} else if (code == dec_length_key.key) {
			decreasing = false;
		}
	}
}
