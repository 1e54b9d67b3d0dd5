// TODO: keep a pool somewhere of vector3d's to avoid spending
// a lot of time creating such objects.
public class ObjectHorizontalPositionFeature extends DoubleFeature {
		// idea:optimization: don't reveal object, but reveal only the horizontal position

        // object...
        public SpringObject object;
        
        // internal variables
        double x;
                
        public void reset() {
               // object must be set before reset, or this throws NullPointerException.
               x = object.calculateCenterMass().x;
        }
        
        public double getValue() {
        	return x;
        }
        
        public void tick(int currentTime) {
        	Vector2d currentPosition = object.calculateCenterMass();
            x = currentPosition.x;
        }   
}
