/*
 * Mixes several Sound sources into one 8-bit mu-law stream. Each read asks every sound for its
 * next samples, sums them and encodes the sum with muLaw. activateSound, deactivateSound and
 * setFrequency set fields on the sound at the given index, and the reading methods are
 * synchronized.
 */
import sun.audio.AudioData;

/**
 * A general player which can handle multiple streams
 */
public class GeneralSoundPlayer {
	Sound[] sounds;
	static byte[] sample = new byte[400];
	static AudioData sounddata = new AudioData( sample );
	
	
	public GeneralSoundPlayer( Sound[] sounds ) {
		this.sounds = sounds;
	}
	
	
	public void activateSound( int soundNr ) {
		sounds[soundNr].active = true;
	}

	
	public void deactivateSound( int soundNr ) {
		sounds[soundNr].active = false;
	}
	
	
	public void setFrequency( int soundNr, double freq ) {
		sounds[soundNr].frequency = freq;
	}
	

	/**
	 * Mixes one sample; the byte from muLaw is sign-extended, so the returned int can be negative.
	 */
	public synchronized int read() {
		double value = 0;
		
		for(int i = 0;i<sounds.length;i++)
			value += sounds[i].getNextData();

		return muLaw( value );
	}


	/**
	 * Scratch buffer reused across reads; it grows to len when needed and never shrinks.
	 */
	double[] tempBuffer = new double[3000];
	
	public synchronized int read( byte[] b, int off, int len ) {
		// do we need to increase the buffer size
		if (len>tempBuffer.length)
			tempBuffer = new double[len];
		
		// first erase the buffer
		for(int i = 0;i<tempBuffer.length;i++)
			tempBuffer[i] = 0;

		// The whole buffer was zeroed just before, so each call starts from silence before the
		// sounds write their next len samples.
		for(int i = 0;i<sounds.length;i++)
			sounds[i].getNextData( tempBuffer, len );

		// Output fills b[off] to b[off+len-1], while the scratch buffer is always read from index
		// 0.
		for(int i=off;i<len+off;i++)
			b[i] = muLaw( tempBuffer[i-off] );
		return len;
	}
	
	
	/**
	 * Skip advances nothing but reports all n bytes as skipped.
	 */
	public synchronized long skip( long n ) {
		System.out.println("skip");
		return n;
	}
	
	
	/**
	 * Always reports 200 bytes ready, whatever the sounds hold.
	 */
	public synchronized int available() {
		System.out.println("available");
		return 200;
	}

	
	public synchronized void reset() {
		System.out.println("reset");
	}
	
	
	/**
	 * Encodes one mixed value with the mu-law companding standard. The magnitude is scaled and
	 * biased, and the segment is chosen by the first range it falls under. The sign bit is added
	 * for negative input, and the result is bit-inverted as the standard requires.
	 */
	static byte muLaw( double volt ) {
		byte quant_value;
		int biaslinear = (int)( ( (volt<0)?-volt:volt )*8158.0 +0.5 )+0x21;
		// Magnitudes of 1.0 or more reach this clamp: 8158 + 0x21 = 0x1FFF.
		if (biaslinear > 0x1FFF) biaslinear = 0x1FFF;
	
	    if (biaslinear < 0x40)
			quant_value=(byte)((biaslinear)>>1 ^ 0x10);
	    else if (biaslinear < 0x80)
			quant_value=(byte)((biaslinear)>>2);
	    else if (biaslinear < 0x100)
			quant_value=(byte)((biaslinear)>>3 ^ 0x30);
	    else if (biaslinear < 0x200)
			quant_value=(byte)((biaslinear)>>4 ^ 0x20);
	    else if (biaslinear < 0x400)
			quant_value=(byte)((biaslinear)>>5 ^ 0x50);
	    else if (biaslinear < 0x800)
			quant_value=(byte)((biaslinear)>>6 ^ 0x40);
	    else if (biaslinear < 0x1000)
			quant_value=(byte)((biaslinear)>>7 ^ 0x70);
	    else
			quant_value=(byte)((biaslinear)>>8 ^ 0x60);
		
		// apply sign bit
		if (volt<0) quant_value = (byte)(quant_value|0x80);
	   
	    // return ones' complement
	    return (byte)(quant_value^0xFF);
	}	
}
