/**
 * Fires once the share of intact springs in a spring object drops below percent_left; 3 of 10
 * springs destroyed leaves 0.7, which fires when percent_left is 0.8.
 */
public class PartlyDestroyedEvent extends GameEvent {
	public PhysicalObject object;
	public double percent_left = 1.0;

	boolean isTriggered() {
		SpringsDestroyedInfo info = new SpringsDestroyedInfo();
		((SpringObject) object).gatherSpringsDestroyed(info);
		double currentDestroyed = (double) info.nrSpringsDestroyed
				/ info.totalNrSprings;
		if (1.0 - currentDestroyed < percent_left)
			return true;
		else
			return false;
	}
	public String toXML() {
		return "<PartlyDestroyedEvent " + " id=\""+id+"\" " + " object=\"" + object.id + "\" "
				+ " percent_left=\"" + percent_left + "\" " + " />\n";
	}

}
