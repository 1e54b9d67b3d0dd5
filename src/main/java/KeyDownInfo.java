/* Records the key status of a single key */
class KeyDownInfo {
	/**
	 * Matched against a KeySpecification key.
	 */
	int keyCode;
	boolean isDown;
}
