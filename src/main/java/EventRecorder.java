/*
 * Records key presses and releases with their tick times, writes them out as a replay block, and
 * during playback answers whether a given key has an event at a given time. Lookups move a
 * forward-only cursor, so queries must come in non-decreasing time order until rewind.
 */
import java.util.Vector;

/**
 * A recorder of key-events for replay.
 * 
 *
 */
public class EventRecorder extends GameObject
{
	Vector events = new Vector();
	int currentPosition = 0;
	
	// This is a hack to make sure that we don't
	// register more than keyevent at the same time
	int lastKeyCode = -1; 
	int lastTime = -1;
	
	public void registerKeyEvent(int time, int keyCode, boolean down)
	{
		// Keeps only the first event for a key within one tick, so a press and release at the same
		// time lose the release.
		if(keyCode == lastKeyCode && lastTime == time)
			return;
		lastKeyCode = keyCode;
		lastTime = time;
		events.addElement(new KeyTime(time, keyCode, down));
	}

	public void rewind()
	{
		currentPosition = 0;
		lastKeyCode = -1;
		lastTime = -1;
	}
	
	public void reset()
	{
		rewind();
		events.removeAllElements();
	}
	
	public String toXML()
	{
		String result = "<replay>\n";
		for(int i = 0; i < events.size(); i++)
		{
			result += ((KeyTime)events.elementAt(i)).toXML();
		}
		result += "</replay>\n";
		return result;
	}
	
	public String toString()
	{
		String result = "";
		for(int i = 0; i < events.size(); i++)
		{
			result += events.elementAt(i);
		}
		return result;
	}
	
	public KeyTime getAndUpdateNextEvent(int currentTime, int keycodeQuery)
	{
		if(currentPosition >= events.size())
			return null;
		KeyTime kt = (KeyTime)events.elementAt(currentPosition);
		// Skips events older than currentTime; the cursor never moves back.
		while(kt.time < currentTime)
		{
			currentPosition++;
			if(currentPosition >= events.size())
				return null;
			kt = (KeyTime)events.elementAt(currentPosition);
		}

		
		// Scans the events at exactly currentTime with a separate offset, so several keys can be
		// queried for one tick without moving the cursor.
		int offset = currentPosition;
		if(kt.time == currentTime)
		{
			while(kt.time == currentTime)
			{
				offset++;
				if(kt.keyCode == keycodeQuery)
					return kt;
				if(offset >= events.size())
					return null;
				kt = (KeyTime)events.elementAt(offset);
			}
			return null;
		}
		return null;
	}
	
	
}
