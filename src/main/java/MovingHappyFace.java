/**
 * A HappyFace that, after the parent's tick, adds a constant xforce and yforce to the upper-left
 * mass of massInfo[0] each tick. The no-arg constructor relies on fields being set before init.
 */
public class MovingHappyFace extends HappyFace {
        
    public double xforce = 0;
    public double yforce = 0;
    
    public MovingHappyFace(double x,double y, double w, double h,double xforce, double yforce) {
        super(x,y,w,h);
        width = w;
        height = h;
        this.x = x;
        this.y = y;
        this.xforce = xforce;
        this.yforce = yforce;
    }
    
        
    public MovingHappyFace() {
    }
        
    static int counter = 0;
    public void init() {
        super.init(x,y,width,height);
    } 
    
    public void tick(int currentTime) {
        super.tick(currentTime);
        
        massInfo[0].upperLeft.fx += xforce;
        massInfo[0].upperLeft.fy += yforce;
    } 
}
