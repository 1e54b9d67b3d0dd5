import java.util.Vector;

/**
 * Spring objects which create masses temporarely (e.g. explosions)
 * should implement this.  
 * 
 *
 */
interface ExtraMassesContainer
{
	
	/**
	 *  This is for retrieving additional masses, which belong to the object 
	 *  e.g. spikes on a wheel.
	 */
	public Vector getExtraMasses(); 
		
	/**
	 * This is for retrieving the substances with which the object was constructed
	 * it is an ordered list, that describes each object in a particular structure like down 
	 * (containing other structures or single objects), rightdown or rightup.
	 */
	public void extractMasses(Vector result);

}
