import java.util.Vector;

/**
 * A recorded series of (time, value) pairs that can be written as a MATLAB script.
 */
public class TestPairs {
    Vector<TestPair> pairs = new Vector<TestPair>();

    public void addPair(TestPair pair) {
        pairs.add(pair);
    }

    public int size() {
        return pairs.size();
    }

    /* Creates "t = [..];\nv = [..];\n" to be imported into matlab */
    public String getMatlabString(String timeName, String valueName) {
        StringBuilder times = new StringBuilder(timeName + " = [");
        StringBuilder values = new StringBuilder(valueName + " = [");
        // A comma goes only between entries, so two pairs give "t = [1.0, 2.0];" and its matching
        // v line.
        for (int i = 0; i < pairs.size(); i++) {
            if (i != 0) {
                times.append(", ");
                values.append(", ");
            }
            times.append(pairs.elementAt(i).value1);
            values.append(pairs.elementAt(i).value2);
        }
        // With no pairs both lines are still written, as "t = [];" and "v = [];".
        return times.append("];\n").toString() + values.append("];\n").toString();
    }
}
