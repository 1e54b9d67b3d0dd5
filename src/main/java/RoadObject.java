import java.util.Vector;

/**
 * A class that keeps specifications of a road.
 */
class RoadObject
{
    double width;
    /**
     * Colors are stored as untyped Vector elements.
     */
    int coloringType;
    Vector colors = new Vector ();
}
