
/**
 * Each execute adds length_inc to the spring's normalLength, for at most nr_length calls after
 * init. With the defaults it grows by 1 ten times, 10 in total. init casts spring to Spring and
 * resets the counter, so it must run before execute.
 */
public class LengthenSpringAction extends GameAction {
    public PhysicalObject spring;
    
    public Spring s;
    
    public double length_inc = 1; // per time step
    public int nr_length = 10; // nr of steps
    
    int lengthCounter;
        
    public String toXML() {
        return "<LengthenSpringAction  id=\""+id+"\" "+
            " spring=\""+spring.id+"\" "+
            " length_inc=\""+length_inc+"\" "+
            " nr_length=\""+nr_length+"\" "+
            " />\n";
    }
    
    public void init() {
        s = (Spring)  spring;
        lengthCounter = nr_length;        
    }
    
    
	public void execute(Simulator s) {
        if (lengthCounter > 0) {
            this.s.normalLength += length_inc;
            lengthCounter --;
        }
	}
}
