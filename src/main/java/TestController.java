/**
 * Samples nine DoubleFeature sensors of a ComposedSpringObject on every tick into separate time
 * series, and periodically writes each series to its own MATLAB file. init must run before tick,
 * because tick reads the feature fields that init looks up by id. pause and run toggle the flag
 * that tick checks first. init also fetches two wheels, two rocket engines and a neural network
 * into fields of their own.
 */
public class TestController extends Controller {
    public SpringObject object;
    ComposedSpringObject cso;

    DoubleFeature vx;
    DoubleFeature vy;
    DoubleFeature angle;
    DoubleFeature leftW;
    DoubleFeature rightW;
    DoubleFeature leftF;
    DoubleFeature rightF;
    DoubleFeature leftT;
    DoubleFeature rightT;

    Wheel leftWheel;
    Wheel rightWheel;
    RocketEngine leftRocket;
    RocketEngine rightRocket;

    boolean paused = false;

    TestPairs aPairs = new TestPairs(); 
    TestPairs vxPairs = new TestPairs(); 
    TestPairs vyPairs = new TestPairs(); 
    TestPairs lwPairs = new TestPairs(); 
    TestPairs rwPairs = new TestPairs(); 
    TestPairs lfPairs = new TestPairs(); 
    TestPairs rfPairs = new TestPairs(); 
    TestPairs ltPairs = new TestPairs(); 
    TestPairs rtPairs = new TestPairs(); 

    NeuralNetwork nn;

    @Override
    public void init() {
        // object must actually be a ComposedSpringObject, or this cast throws ClassCastException.
        // Each id looked up below must exist with the expected type, or its cast or a later
        // getValue call fails.
        cso = (ComposedSpringObject)object;

         // find the various features
        angle = (DoubleFeature)cso.getObjectById("angle");
        vx = (DoubleFeature)cso.getObjectById("vx");
        vy = (DoubleFeature)cso.getObjectById("vy");
        leftW = (DoubleFeature)cso.getObjectById("left_w");
        rightW = (DoubleFeature)cso.getObjectById("right_w");
        leftF = (DoubleFeature)cso.getObjectById("left_forces");
        rightF = (DoubleFeature)cso.getObjectById("right_forces");
        leftT = (DoubleFeature)cso.getObjectById("left_torque");
        rightT = (DoubleFeature)cso.getObjectById("right_torque");

        leftWheel = (Wheel)cso.getObjectById("left_wheel");
        rightWheel = (Wheel)cso.getObjectById("right_wheel");
        leftRocket = (RocketEngine)cso.getObjectById("left_rocket_engine");
        rightRocket = (RocketEngine)cso.getObjectById("right_rocket_engine");

        // Reads the network from the plain file name nn_test.xml together with cso.
        nn = NeuralNetwork.readFromFile("nn_test.xml", cso);
    }
    

    @Override
    public void tick(int currentTime) {
        // Nothing is recorded or saved while paused.
        if (paused) {
            return;
        }
        double angleValue = angle.getValue();
        double vxValue = vx.getValue();
        double vyValue = vy.getValue();
        double lw = leftW.getValue();
        double rw = rightW.getValue();
        double lf = leftF.getValue();
        double rf = rightF.getValue();
        double lt = leftT.getValue();
        double rt = rightT.getValue();

        // Every tick adds one sample to each series, so memory grows for the whole run.
        aPairs.addPair(new TestPair(currentTime, angleValue));
        vxPairs.addPair(new TestPair(currentTime, vxValue));
        vyPairs.addPair(new TestPair(currentTime, vyValue));
        lwPairs.addPair(new TestPair(currentTime, lw));
        rwPairs.addPair(new TestPair(currentTime, rw));
        lfPairs.addPair(new TestPair(currentTime, lf));
        rfPairs.addPair(new TestPair(currentTime, rf));
        ltPairs.addPair(new TestPair(currentTime, lt));
        rtPairs.addPair(new TestPair(currentTime, rt));
        // Every tick whose time is a multiple of 1000, including 0, rewrites all nine files with
        // the whole history so far, so each save takes longer than the last. A tick skipped while
        // paused can skip a save.
        if (currentTime % 1000 == 0) {
            System.out.println("Saving data ("+aPairs.size()+". Please wait.");

            System.out.println("- Saving angle");
            // Each file gets the string getMatlabString builds from "t" and a short series label
            // such as "a" or "vx".
            Utils.writeToFile("output_a.m", aPairs.getMatlabString("t", "a"));
            System.out.println("- Saving vx");
            Utils.writeToFile("output_vx.m", vxPairs.getMatlabString("t", "vx"));
            System.out.println("- Saving vy");
            Utils.writeToFile("output_vy.m", vyPairs.getMatlabString("t", "vy"));
            System.out.println("- Saving left w");
            Utils.writeToFile("output_lw.m", lwPairs.getMatlabString("t", "lw"));
            System.out.println("- Saving right w");
            Utils.writeToFile("output_rw.m", rwPairs.getMatlabString("t", "rw"));
            System.out.println("- Saving left force");
            Utils.writeToFile("output_lf.m", lfPairs.getMatlabString("t", "lf"));
            System.out.println("- Saving right force");
            Utils.writeToFile("output_rf.m", rfPairs.getMatlabString("t", "rf"));
            System.out.println("- Saving left torque");
            Utils.writeToFile("output_lt.m", ltPairs.getMatlabString("t", "lt"));
            System.out.println("- Saving right torque");
            Utils.writeToFile("output_rt.m", rtPairs.getMatlabString("t", "rt"));
            System.out.println("Done! Thanks for waiting.");
            } 
    }

    @Override
    public void pause() {
        // Ticks after this record nothing, leaving a gap in the sampled times until run is called.
        paused = true;
    }

    @Override
    public void run() {
        paused = false;
    }
}
