// TODO: keep a pool somewhere of vector3d's to avoid spending
// a lot of time creating such objects.
public class ObjectVerticalPositionFeature extends DoubleFeature {
		// idea:optimization: don't reveal object, but reveal only the vertical position

       // object...
       public SpringObject object;
        
       // internal variables
       double y;
                
       public void reset() {
               // object must be assigned before reset is called.
               y = object.calculateCenterMass().y;
       }
        
       public double getValue() {
        	return y;
       }
        
       public void tick(int currentTime) {
        	Vector2d currentPosition = object.calculateCenterMass();
                y = currentPosition.y;
       }   
}
