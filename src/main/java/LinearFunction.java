/*
 * Computes a linear estimate as the sum of parameter times feature value, keeping three parallel
 * vectors that addFeature grows together, so index i names the same feature in each.
 * updateParameters applies a one-step correction of the form reward + discount *
 * best_other_action_q - current_q to every parameter, using the values passed in rather than
 * getValue. The trace methods decay, bump or clear a per-feature trace; getValue and
 * updateParameters do not read them.
 */
import java.util.Vector;

public class LinearFunction {

    Vector<Double> parameters = new Vector<Double>();
    Vector<DoubleFeature> features = new Vector<DoubleFeature>();
    Vector<Double> traces = new Vector<Double>();
 
    public String toString() {
        String result = "lf: ";
        for (int i = 0; i < features.size(); i++) {
            DoubleFeature f = features.elementAt(i);
            result += parameters.elementAt(i) + "*" + f.id;
            if (i != features.size() - 1) {
                result += " + ";
            }
        }
        return result;
    }

    public void addFeature(DoubleFeature f, double param) {
        parameters.add(param);
        features.add(f);
        traces.add(0.0);
    }

    public void updateTraces(double factor) {
        for (int i = 0; i < traces.size(); i++) {
            // The new trace is factor times the old trace plus the feature's current value, e.g.
            // factor 0.9, trace 1.0 and value 2.0 give 2.9.
            traces.setElementAt(factor * traces.elementAt(i) + features.elementAt(i).getValue(), i);
        }
    }

    public void resetTraces() {
        for (int i = 0; i < traces.size(); i++) {
            traces.setElementAt(0.0, i);
        }
    }

    public void updateParameters(double step_size, double discount, double current_q, double reward, double best_other_action_q) {
        for (int i = 0; i < parameters.size(); i++) {
            double param = parameters.elementAt(i);
            DoubleFeature feature = features.elementAt(i);
            System.out.println("Updating parameter for " + feature.id + " param before = " + param + " bestQ = " + best_other_action_q + " currentQ = " + current_q + " reward = " + reward);
            // The feature value scales the step. For example, step 0.1, reward 1, discount 0.9,
            // best 2 and current 2 give an error of 0.8, so a feature value of 0.5 raises the
            // parameter by 0.04.
            parameters.setElementAt(param + step_size * (reward + discount * best_other_action_q - current_q) * feature.getValue(), i);
              // Any single-step change larger than 20 is printed along with the feature value.
              if (Math.abs(param - parameters.elementAt(i)) > 20) {
                System.out.println("New param = " + parameters.elementAt(i));
                System.out.println("Feature value = " + feature.getValue());
            }
        }
         
    }

    public void increaseTraces(double i) {
        for (int j = 0; j < traces.size(); j++) {
            // The same amount is added to every trace.
            traces.setElementAt(traces.elementAt(j) + i, j);
        }
    }

    public double getValue() {
        double sum = 0.0;
        for (int i = 0; i < parameters.size(); i++) {
            sum += parameters.elementAt(i) * features.elementAt(i).getValue();
        }
        return sum;
    }
}
