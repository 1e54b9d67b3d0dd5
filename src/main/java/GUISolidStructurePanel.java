/**
 * Grid of solid-structure buttons acting as a radio group. Clicking one selects it and releases
 * the rest, and getCurrentFilename gives the file behind the selected one.
 */
public class GUISolidStructurePanel extends GUIPanel {
	public int selectionMode = 0;
	String[] objectsList;
	
	public String getCurrentFilename() {
		// Throws if the panel was built with an empty list, since selectionMode starts at 0.
		return ((GUISolidStructureButton)components.elementAt( selectionMode )).filename;
	}
	
	/**
	 * On a hit, the selected index, the down flags and the action id all change together. Nothing
	 * here changes the selection when the click misses.
	 */
	public boolean within( int x, int y, double xoffset, double yoffset ) {
		if (!visible) return false;
		
		for(int i = 0;i<components.size();i++) {
            GUISolidStructureButton c = (GUISolidStructureButton)components.elementAt(i);
			if (c.within( x, y, xoffset+relx/Simulator.currentZoomX, yoffset+rely/Simulator.currentZoomY )) {
				theActionId = c.getActionId();
				c.down = true;
				selectionMode = i;
				for(int j = 0;j<components.size();j++) {
		            GUISolidStructureButton c2 = (GUISolidStructureButton)components.elementAt(j);
		            if (c!=c2) c2.down = false;
				}
				return true;
			}
		}
									
		// An empty action id signals that the click fell outside every button.
		theActionId = "";
		return false;
    }
    
	
	public GUISolidStructurePanel( int relx, int rely, int relId, int nrColumns, String[] olist ) {
		super( relx, rely, relId );
		objectsList = olist;
	    
		int padding = 10;
		
		// Same 30-pixel grid as the spring-object panel: column i%nrColumns, row i/nrColumns, each
		// button 20×20.
		for(int i = 0;i<objectsList.length;i++) {
			int column = i%nrColumns;
			int row = i/nrColumns;
			int currentX = column*(20+padding);
			int currentY = row*(20+padding);
	  
			GUISolidStructureButton ssb = new GUISolidStructureButton( currentX, currentY, 0, 20, 20, objectsList[i] );
			components.addElement( ssb );
		}
	    
		// select first button by default
		if (components.size()!=0)
			((GUISolidStructureButton)components.elementAt(0)).down = true;
	}    
}
