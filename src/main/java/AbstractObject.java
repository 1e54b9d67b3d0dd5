/**
 * Game object whose tick does nothing; it only carries an inherited flag.
 */
public class AbstractObject extends GameObject {
	public boolean inherited;

	public void tick(final int currentTime) {
	}
}
