/*
 * Collects Example objects in insertion order beside the input and output variable name arrays
 * given to the constructor.
 */
import java.util.ArrayList;

class ExampleSet
{
    
    ArrayList<Example> examples = new ArrayList<Example>();
    String[] inputVarnames;
    String[] outputVarnames;
    
    public ExampleSet( String[]iVars, String[]oVars )
    {
        inputVarnames = iVars;
        outputVarnames = oVars;
    }
    
    public void addExample( Example e )
    {
        examples.add( e );
    }
    
    /**
     * Always returns an empty string.
     */
    public String toMatlabString()
    {
        return "";
    }
    
}
