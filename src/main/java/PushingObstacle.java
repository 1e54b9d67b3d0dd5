/**
 * An Obstacle subclass that adds no members of its own.
 */
class PushingObstacle extends Obstacle {}
