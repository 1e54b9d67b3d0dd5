/**
 * Obstacle carrying a rotation direction and speed, with no behaviour of its own here.
 */
class RotatingObstacle extends Obstacle 
{
    public boolean clockwise;
    public double rotationSpeed;
}
