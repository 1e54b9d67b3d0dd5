/**
 * Pair of doubles; TestController stores (tick time, sampled value).
 */
public class TestPair {
    double value1;
    double value2;

    public TestPair(double v1, double v2) {
        value1 = v1;
        value2 = v2;
    }
}
