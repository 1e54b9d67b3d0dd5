/*
* The Obstacle class defines a 4 sided polygon.
*/
class Obstacle
{
    public Vec2D position;
    public Vec2D direction;
    public double width;
    public double height;
}
