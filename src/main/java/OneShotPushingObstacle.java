/**
 * Sinusoidal pushing obstacle that adds a trigger position and a duration.
 */
class OneShotPushingObstacle extends SinusodialPushingObstacle {
	public Vec2D triggerPosition;
	public int duration;
}
