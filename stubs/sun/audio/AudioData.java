// Stand-in for sun.audio.AudioData, which left the JDK in Java 9: holds a buffer of sound bytes.
package sun.audio;

public class AudioData {
	byte[] buffer;

	public AudioData(byte[] buffer) {
		this.buffer = buffer;
	}
}
