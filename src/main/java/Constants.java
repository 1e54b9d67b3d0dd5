/**
 * Holds one shared int constant, SEL_RECT_RADIUS, set to 3.
 */
public interface Constants
{
	int SEL_RECT_RADIUS = 3;
}
