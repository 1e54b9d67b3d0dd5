import java.awt.Graphics;

/**
 * An interface which all AWT components must implement in order to be marked as selected.
 */
public interface Selectable
{
	/**
	 * Paint any indication that this component is selected.
	 * @param graphics The graphics context to paint on.
	 * @param x The x location for the selection indication.
	 * @param y The y location for the selection indication.
	 * @param zoom_x The horizontal zoom factor.
	 * @param zoom_y The vertical zoom factor.
	 */
	void paintSelected(Graphics graphics, double x, double y, double zoom_x, double zoom_y);
}
