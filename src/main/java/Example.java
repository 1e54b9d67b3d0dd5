/**
 * One training example for the neural network: input values and the wanted output values.
 */
class Example
{
    double[] inputs;
    double[] outputs;

    public Example( double[] inputs, double[] outputs )
    {
        this.inputs = inputs;
        this.outputs = outputs;
    }

    /**
     * Both arrays are cloned, so a change to the copy never shows in this example.
     */
    public Example copy()
    {
        return new Example( inputs.clone(), outputs.clone() );
    }
}
