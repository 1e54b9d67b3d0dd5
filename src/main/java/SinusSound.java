public class SinusSound extends Sound
{

	int t;
	/**
	 * Time per sample at 8000 samples per second.
	 */
	double dt = 1.0 / 8000.0;  // 8 kHz

public SinusSound(double freq)
{
	frequency = freq;
}

// Next sample of the sine wave, between -0.5 and 0.5
public double getNextData()
{
	if (active)
	{
		// t is shared by both methods, so the phase continues whichever one is used.
		t++;	
	
		return 0.5 * Math.sin(2*Math.PI * frequency * t * dt);
	}
	else
		return 0.0;
}

/**
 * Does nothing while inactive, leaving target unchanged.
 */
public void getNextData(double target[], int len)
{
	if (!active)
		return;
		
	for (int i = 0; i < len;i++)
	{
		t++;
		// Added to what is there, so the player can mix several sounds into one buffer.
		target[i] += 0.5 * Math.sin(2*Math.PI * frequency * t * dt);
	}
}

}
