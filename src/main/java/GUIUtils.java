import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * Utility class. Contains functions usefull in most GUI elements.
 */
public abstract class GUIUtils implements Constants {
	/**
	 * A shared font used for the status bar text.
	 */
	static Font font = new Font( "SansSerif", Font.BOLD, 10 );

    /**
     * Paint a small rectangle (of size 6x6 centered around [x,y] ) 
     * in Color.lightGray to represent a simple object which is selectable .
     */
    static void paintSelectionRect( Graphics g, int x, int y ) {
        g.setColor( Color.lightGray );
        // The 6x6 square runs from x-3 to x+2, so [x,y] sits at its center.
        g.fillRect( x-SEL_RECT_RADIUS, y-SEL_RECT_RADIUS, 2*SEL_RECT_RADIUS, 2*SEL_RECT_RADIUS );
    }


    /**
     * Paint a small rectangle (of size 6x6 centered around [x,y] ) 
     * in Color.black to represent a point which is selectable and 
     * with the properties of a rotation point.
     */
    static void paintRotationRect( Graphics g, int x, int y ) {
        g.setColor( Color.black );
        g.fillRect( x-SEL_RECT_RADIUS, y-SEL_RECT_RADIUS, 2*SEL_RECT_RADIUS, 2*SEL_RECT_RADIUS );
    }


    /**
     * Paint a small rectangle (of size 6x6 centered around [x,y] ) 
     * in Color.yellow to represent a point which needs to be shifted over.
     */
    static void paintShiftOverRect( Graphics g, int x, int y ) {
        g.setColor( Color.yellow );
        g.fillRect( x-SEL_RECT_RADIUS, y-SEL_RECT_RADIUS, 2*SEL_RECT_RADIUS, 2*SEL_RECT_RADIUS );
    }


    /**
     * Paint a status bar at the bottom of the screen.
     * The parameter text is displayed as white text.
     * 
     * @param g Graphics object
     * @param text The text to display
     */
    static void paintStatusBar( Graphics g, String text ) {
        // The text baseline sits 20 pixels above the bottom of the parent component.
        int y = Simulator.parent.getSize().height-20;
        
        g.setFont( font );
        g.setColor( Color.white );
        g.drawString( text, 10, y );
    }

    
}
