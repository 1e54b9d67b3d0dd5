import java.awt.Graphics;

/**
 * An interface which all AWT components must implement in order to be marked as selected.
 */
public interface Selectable
{
	/**
	 * Paint any indication that this component is selected.
	 * @param graphics The graphics context to paint on.
	 * @param zoomx The horizontal zoom factor.
	 * @param zoomy The vertical zoom factor.
	 * @param xoffset The horizontal offset of the view.
	 * @param yoffset The vertical offset of the view.
	 */
	void paintSelected(Graphics graphics, double zoomx, double zoomy, double xoffset, double yoffset);
}
