/*
 * Holds a ComposedSpringObject plus lists of input and output NNNodeSpec; the constructor sets
 * only the object, leaving both lists null.
 */
import java.util.ArrayList;

class NNSpec {
    ComposedSpringObject cso;
    ArrayList<NNNodeSpec> inputSpecs;
    ArrayList<NNNodeSpec> outputSpecs;  
    
    public NNSpec(ComposedSpringObject cso) {
        this.cso = cso;
    }
}
