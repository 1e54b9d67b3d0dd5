/**
 * Lays out one spring-object button per filename in a grid and makes them behave as a radio group.
 * selectionMode holds the index of the pressed button, and getCurrentFilename returns that
 * button's filename.
 */
public class GUIComposedSpringObjectPanel extends GUIPanel {
	public int selectionMode = 0;
	String[] objectsList;
	
	public String getCurrentFilename() {
		// Casts assume the panel holds only these buttons; with an empty list elementAt throws.
		return ((GUIComposedSpringObjectButton)components.elementAt( selectionMode )).filename;
	}
	
	public boolean within( int x, int y, double xoffset, double yoffset ) {
		if (!visible) return false;
		
		for(int i = 0;i<components.size();i++) {
            GUIComposedSpringObjectButton c = (GUIComposedSpringObjectButton)components.elementAt(i);
			// The first button hit in list order becomes down and selected, and every other button
			// is released.
			if (c.within( x, y, xoffset+relx/Simulator.currentZoomX, yoffset+rely/Simulator.currentZoomY )) {
				theActionId = c.getActionId();
				c.down = true;
				selectionMode = i;
				for(int j = 0;j<components.size();j++) {
		            GUIComposedSpringObjectButton c2 = (GUIComposedSpringObjectButton)components.elementAt(j);
		            if (c!=c2) c2.down = false;
				}
				return true;
			}
		}
									
		// A miss clears the action id but keeps the previous selection and down state.
		theActionId = "";
		return false;
    }
    
	
	public GUIComposedSpringObjectPanel( int relx, int rely, int relId, int nrColumns, String[] olist ) {
		super( relx, rely, relId );
		objectsList = olist;
	    
		int padding = 10;
		
		// Button i goes to column i%nrColumns and row i/nrColumns on a 30-pixel pitch (20 button +
		// 10 padding); e.g. with 3 columns, i=4 sits at (30,30). nrColumns must be positive.
		for(int i = 0;i<objectsList.length;i++) {
			int column = i%nrColumns;
			int row = i/nrColumns;
			int currentX = column*(20+padding);
			int currentY = row*(20+padding);
	  
			GUIComposedSpringObjectButton ssb = new GUIComposedSpringObjectButton( currentX, currentY, 0, 20, 20, objectsList[i] );
			components.addElement( ssb );
		}
	    
		// select first button by default
		if (components.size()!=0)
			((GUIComposedSpringObjectButton)components.elementAt(0)).down = true;
	}    
}
