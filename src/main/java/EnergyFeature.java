/**
 * This reports the energy within a spring object.
 *
 */
public class EnergyFeature extends DoubleFeature
{
	public SpringObject object;
	double energy;
	
	public double getValue()
	{
		return energy;
	}
	
	public void init()
	{
	}
	
	public void tick(int currentTime)
	{
		energy = object.getInternalEnergy();
		// Logs the energy every 100 ticks.
		if(currentTime % 100 == 0)
		{
			System.out.println("Energy of "+object.id+": "+energy);
		}
	}
	
}
