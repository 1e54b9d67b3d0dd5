/**
 * Receives triggers by event type, optionally with a region id.
 */
public interface TriggerTarget {
	public void trigger(int eventType);
	public void trigger(int eventType,int regionId);
}
