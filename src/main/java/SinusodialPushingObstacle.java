/**
 * Pushing obstacle with amplitude and frequency fields and no behaviour here.
 */
class SinusodialPushingObstacle extends PushingObstacle
{
public double amplitude;
public double frequency;
}
