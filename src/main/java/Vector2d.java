/**
 * Mutable pair of x and y doubles with no behavior.
 */
public class Vector2d {
	public double x;
	public double y;
}
