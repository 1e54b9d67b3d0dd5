/* If a physical object implements this interface, then during the game its information can be inquired */
public interface InfoHolder {
	/**
	 * Text reported when the object is inquired during the game.
	 */
	public String getInfo();
}
