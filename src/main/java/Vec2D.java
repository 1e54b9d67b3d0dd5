/**
 * Immutable-style 2D vector for the track and obstacle builders: every operation returns a new
 * vector, so operands can be reused.
 */
public class Vec2D {
	public double x;
	public double y;

	public Vec2D(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Vec2D plus(Vec2D v) {
		return new Vec2D(x + v.x, y + v.y);
	}

	public Vec2D minus(Vec2D v) {
		return new Vec2D(x - v.x, y - v.y);
	}

	public Vec2D mult(double factor) {
		return new Vec2D(x * factor, y * factor);
	}

	public double length() {
		return Math.sqrt(x * x + y * y);
	}

	public Vec2D normalize() {
		// A zero vector gives NaN parts here, because 1.0 / 0 is infinity and 0 times infinity is
		// NaN.
		return mult(1.0 / length());
	}

	/** Turned a quarter turn: (x, y) gives (-y, x). */
	public Vec2D perpendicular() {
		// Dotting the result with this vector always gives 0.
		return new Vec2D(-y, x);
	}

	public double dot(Vec2D v) {
		return x * v.x + y * v.y;
	}
}
