public class ObjectPositionFeature extends Feature {
    // idea:optimization: don't reveal object, but reveal only the position
    
    // object...
    public SpringObject object;

    // internal variables
    Vector2d position = new Vector2d();
    
    public void tick(int currentTime) {
        position = object.calculateCenterMass();
    }   
}
