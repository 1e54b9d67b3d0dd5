/*
 * Implements a two-layer sigmoid network in which each hidden and output node has a bias weight in
 * column 0, fed by a constant 1 kept at index 0 of internalInputs and internalHiddenOutputs.
 * getValues runs the forward pass, and every training, error and plotting method goes through it.
 * trainOne makes one immediate backpropagation update at learningRate. trainSeveral sums the same
 * error terms over all examples, then picks a step size by doubling, using getErrorWhenDelta to
 * try weights temporarily and restore them. Because the forward pass writes into shared instance
 * buffers, calls on one instance must not overlap.
 */
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Enumeration;

import sjg.xml.Document;
import sjg.xml.Element;
import sjg.xml.Parser;

public class NeuralNetwork 
{
	
	/**
	 * Scales the updates in trainOne only; trainSeveral finds its own step size.
	 */
	double learningRate = 0.3;
	/**
	 * Shape nrHidden x (nrInputs+1): inputWeights[h][0] is hidden node h's bias, and
	 * inputWeights[h][j+1] weights input j.
	 */
	double[][] inputWeights;
	/**
	 * Shape nrOutputs x (nrHidden+1): hiddenWeights[o][0] is output o's bias, and
	 * hiddenWeights[o][h+1] weights hidden node h.
	 */
	double[][] hiddenWeights;
	int nrInputs;
	int nrHidden;
	int nrOutputs;
	/**
	 * Scratch buffers reused by every forward pass; slot 0 is set to 1 in the constructor and
	 * never overwritten, so it acts as the bias input.
	 */
	double[] internalHiddenOutputs;
	double[] internalInputs;
	
	/**
	 * Opens the XML file relative to Simulator.rootDir; if opening or parsing throws, it prints
	 * the stack trace and returns null.
	 */
	public static NeuralNetwork readFromFile(String filename, ComposedSpringObject cso)
	{
		Document doc = null;
		try
		{  
			doc = Parser.parse(new FileInputStream(Simulator.rootDir + filename));  
		}catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		
		Element root = doc.getRoot();
		// Falls back to 3 hidden nodes when the root has no nr_hidden attribute.
		int nrHidden = Integer.parseInt(root.getAttributeValue("nr_hidden", "3"));
		String hiddenPrefix = root.getAttributeValue("hidden_prefix", "h");
		
		int nrInputs = 0;
		{
			Enumeration e = root.elements("InputVariable");  
			while(e.hasMoreElements())
			{  
				Element el = (Element)(e.nextElement());
				String name = el.getAttributeValue("id", null);
				nrInputs++;
			}	
		}
		return null;
	}
	
	void printArray(String s, double[] vec)
	{
		System.out.print(s + "[");
		for(int i = 0;i<vec.length;i++)
		{
			System.out.print(vec[i] + " ");
		}
		System.out.println("]");
	}

	public void printGradient(double[][] iwGrad, double[][] hwGrad)
	{
		System.out.println("Input weight gradient:");
		for(int i = 0;i<iwGrad.length;i++)
		{
			for(int j = 0;j<iwGrad[i].length;j++)
			{
				System.out.print(iwGrad[i][j] + ", ");
			}
		}
		System.out.println("");
		System.out.println("Hidden weight gradient:");
		for(int i = 0;i<hwGrad.length;i++)
		{
			for(int j = 0;j<hwGrad[i].length;j++)
			{
				System.out.print(hwGrad[i][j] + ", ");
			}
		}
		System.out.println("");
	}
	
	/**
	 * Returns the sum of squared output differences, not the mean, so the value grows with the
	 * example count; an output of 0.6 against a target of 0.4 adds 0.04.
	 */
	public double getError(ArrayList<Example> examples)
	{
		double[] hiddenOutputs = new double[nrHidden];
		double[] nnOutputs = new double[nrOutputs];				
		double error = 0;
		for(int e = 0;e<examples.size();e++)
		{
			double[] inputs = examples.get(e).inputs;
			double[] outputs = examples.get(e).outputs;
			
			getValues(inputs, hiddenOutputs, nnOutputs);
			
			for(int i = 0;i<nnOutputs.length;i++)
			{
				double diff = nnOutputs[i] - outputs[i];
				error += diff*diff;
			}
		}
		return error;
	}
	
	/**
	 * Moves all weights to weights + delta*gradient, measures getError there, then copies the
	 * saved values back, so each trial starts from the same base weights. The saved arrays are
	 * sized from nrHidden, nrInputs and nrOutputs, so the weight arrays must keep the shapes set
	 * by the constructor.
	 */
	public double getErrorWhenDelta(ArrayList<Example> examples, double[][] inputWeightGradient, double[][] hiddenWeightGradient, double delta)
	{
		double[][] oldInputWeights = new double[nrHidden][nrInputs+1];
		double[][] oldHiddenWeights = new double[nrOutputs][nrHidden+1];
		
		for(int i = 0;i<inputWeights.length;i++)
		{
			for(int j = 0;j<inputWeights[i].length;j++)
			{
				oldInputWeights[i][j] = inputWeights[i][j];
				inputWeights[i][j] += delta*inputWeightGradient[i][j]; 
			}
		}			
		for(int i = 0;i<hiddenWeights.length;i++)
		{
			for(int j = 0;j<hiddenWeights[i].length;j++)
			{
				oldHiddenWeights[i][j] = hiddenWeights[i][j];
				hiddenWeights[i][j] += delta*hiddenWeightGradient[i][j];
			}
		}
		
		double error = getError(examples);
		
		for(int i = 0;i<inputWeights.length;i++)
		{
			for(int j = 0;j<inputWeights[i].length;j++)
			{
				inputWeights[i][j] = oldInputWeights[i][j];
			}
		}			
		for(int i = 0;i<hiddenWeights.length;i++)
		{
			for(int j = 0;j<hiddenWeights[i].length;j++)
			{
				hiddenWeights[i][j] = oldHiddenWeights[i][j];
			}
		}	
		
		return error;
	}
	
	// One batch gradient step over all examples, with a doubling search for the step size.
	public void trainSeveral(ArrayList<Example> examples)
	{
		double[] hiddenOutputs = new double[nrHidden];
		double[] nnOutputs = new double[nrOutputs];		
		double[][] inputWeightGradient = new double[nrHidden][nrInputs+1];
		double[][] hiddenWeightGradient = new double[nrOutputs][nrHidden+1];		
		
		System.out.println("Calculating gradient");	
		
		// Calculate the gradient
		for(int e = 0;e<examples.size();e++)
		{
			double[] inputs = examples.get(e).inputs;
			double[] outputs = examples.get(e).outputs;
			
			getValues(inputs, hiddenOutputs, nnOutputs);			
					
			// Calculate output errors
			double[] outputErrors = new double[outputs.length];
			for(int i = 0;i<outputs.length;i++)
			{
				// Output delta is the sigmoid slope out*(1-out) times (target - out); out 0.6 and
				// target 0.4 give 0.6*0.4*(-0.2) = -0.048. Because of the target-minus-output
				// sign, adding the gradient to the weights lowers the error.
				outputErrors[i] = nnOutputs[i]*(1-nnOutputs[i])*(outputs[i] - nnOutputs[i]);
			}
			
			// Calculate hidden errors
			double[] hiddenErrors = new double[nrHidden];			
			for(int i = 0;i<hiddenOutputs.length;i++)
			{
				double sum = 0;
				for(int j = 0;j<outputs.length;j++)
				{
					// Uses column i+1 because column 0 is the bias weight, which no hidden node
					// feeds.
					sum += hiddenWeights[j][i+1] * outputErrors[j];
				}
				hiddenErrors[i] = hiddenOutputs[i] * (1-hiddenOutputs[i]) * sum;
			}
			
			// Accumulate gradient for hidden weights
			for(int i = 0;i<outputs.length;i++)
			{
				for(int j = 0;j<hiddenOutputs.length;j++) 
				{
					hiddenWeightGradient[i][j+1] += hiddenOutputs[j] * outputErrors[i];
				}		
				// The bias gradient is the error times the constant input 1.
				hiddenWeightGradient[i][0] += outputErrors[i]; 
			}
			
			// Accumulate gradient for input weights
			for(int i = 0;i<hiddenOutputs.length;i++)
			{
				for(int j = 0;j<inputs.length;j++) 
				{
					inputWeightGradient[i][j+1] += inputs[j] * hiddenErrors[i];
				}		
				inputWeightGradient[i][0] += hiddenErrors[i]; 
			}			
		}
		
		System.out.println("Done Calculating gradient");
		System.out.println("Searching for good delta");
		// The error at the current weights is the baseline each trial step must beat.
		double bestError = getError(examples);	
		double bestDelta = 0;
		// Starts with a tiny step; if even 1e-5 along the gradient fails to lower the error, the
		// method leaves the weights unchanged.
		double delta = 0.00001;
		double testError = getErrorWhenDelta(examples, inputWeightGradient, hiddenWeightGradient, delta);
		// if error did not improve, then the local optimum has been reached, and we're done
		if (testError  >= bestError) 
		{
			System.out.println("Reached local optimum " + testError);
			return;
		}
		
		// We found a delta that improves the network... let's see how large we can make it
		while (true) 
		{
			System.out.print(".");
			// Tries steps of 2e-5, 4e-5, 8e-5 and so on while each is better than the last. At the
			// first one that is not better, delta/2 equals the last improving step; for example,
			// if 8e-5 is worse than 4e-5, the weights move by 4e-5.
			delta *= 2;
			testError = getErrorWhenDelta(examples, inputWeightGradient, hiddenWeightGradient, delta);
			if (testError  >= bestError) {
				// seem to have found it. 
				bestDelta = delta/2;
				System.out.println("");
				System.out.println("Done Searching for good delta. Error = " + bestError);
				
				for(int i = 0;i<inputWeights.length;i++)
				{
					for(int j = 0;j<inputWeights[i].length;j++)
					{						
						inputWeights[i][j] += bestDelta*inputWeightGradient[i][j]; 
					}
				}			
				for(int i = 0;i<hiddenWeights.length;i++)
				{
					for(int j = 0;j<hiddenWeights[i].length;j++)
					{						
						hiddenWeights[i][j] += bestDelta*hiddenWeightGradient[i][j];
					}
				}
				
				return;
			}
			bestDelta = delta;
			bestError = testError;  
		}	
			
	}
	
	// Train the neural network, using backpropagation
	public void trainOne(double[] inputs, double[] outputs)
	{
		// Updates the weights after this one example, with no accumulation. hiddenErrors are
		// computed before hiddenWeights change, so both layers use the pre-update weights for
		// their error terms.
		double[] hiddenOutputs = new double[nrHidden];
		double[] nnOutputs = new double[nrOutputs];		
		
		getValues(inputs, hiddenOutputs, nnOutputs);
				
		// Calculate output errors
		double[] outputErrors = new double[outputs.length];
		for(int i = 0;i<outputs.length;i++)
		{
			outputErrors[i] = nnOutputs[i]*(1-nnOutputs[i])*(outputs[i] - nnOutputs[i]);
		}
		
		// Calculate hidden errors
		double[] hiddenErrors = new double[nrHidden];			
		for(int i = 0;i<hiddenOutputs.length;i++)
		{
			double sum = 0;
			for(int j = 0;j<outputs.length;j++)
			{
				sum += hiddenWeights[j][i+1] * outputErrors[j];
			}
			hiddenErrors[i] = hiddenOutputs[i] * (1-hiddenOutputs[i]) * sum;
		}
		
		// Update weights for hidden nodes
		for(int i = 0;i<outputs.length;i++)
		{
			for(int j = 0;j<hiddenOutputs.length;j++) 
			{
				double weightDelta = learningRate * hiddenOutputs[j] * outputErrors[i];
				hiddenWeights[i][j+1] += weightDelta;					
			}		
			// Bias weight update, with an implicit input of 1.
			hiddenWeights[i][0] += learningRate*outputErrors[i]; 
		}
		
		// Update weights for input nodes
		for(int i = 0;i<hiddenOutputs.length;i++)
		{
			for(int j = 0;j<inputs.length;j++) 
			{
				inputWeights[i][j+1] += learningRate * inputs[j] * hiddenErrors[i];
			}		
			inputWeights[i][0] += learningRate*hiddenErrors[i]; 					
		}
	}
	
	/**
	 * Wraps scalar values into one-element arrays for a network with one input and one output.
	 */
	public void trainOne(double input, double output)
	{
		double[] inputs = new double[] {input};
		double[] outputs = new double[] {output};
		trainOne(inputs, outputs);
	}
		
	double sigmoid(double input)
	{
		// Maps any sum into (0,1); sigmoid(0) = 0.5.
		return (1/(1+Math.exp(-input)));
	}
	
	public double[] getValues( double[] inputs )
	{
		double[] outputs = new double[nrOutputs];
		getValues( inputs, new double[nrHidden], outputs );
		return outputs;
	}
	
	/**
	 * inputs.length must not exceed nrInputs, or internalInputs overflows. Input slots beyond
	 * inputs.length keep their values from the previous call. hiddenOutputs receives the hidden
	 * activations without the bias slot, and outputs receives the network outputs.
	 */
	public void getValues( double[] inputs, double[] hiddenOutputs, double[] outputs )
	{
		
		for(int i = 0;i<inputs.length;i++)
		{   
			internalInputs[i+1] = inputs[i];
		}	
		
		for(int i = 0;i<hiddenOutputs.length;i++)
		{
			double sum = 0;
			for(int j = 0;j<internalInputs.length;j++)
			{
				double weight = inputWeights[i][j];
				double input = internalInputs[j];
				sum += weight * input;
			}
			// Writes at i+1 so slot 0 keeps the bias value 1.
			internalHiddenOutputs[i+1] = sigmoid(sum);
		}
		
		for(int i = 0;i<outputs.length;i++)
		{
			double sum = 0;
			for(int j = 0;j<internalHiddenOutputs.length;j++)
			{
				sum += hiddenWeights[i][j]*internalHiddenOutputs[j];
			}
			outputs[i] = sigmoid(sum);
		}		
		
		// Drops the bias slot so that hiddenOutputs[k] lines up with hiddenErrors[k] and
		// hiddenWeights[*][k+1] in the training code.
		for(int i = 1;i<internalHiddenOutputs.length;i++)
		{
			hiddenOutputs[i-1] = internalHiddenOutputs[i];
		}		
	}
	
	/**
	 * Expects a network with a single output.
	 */
	public double getValue( double input )
	{
		double[] inputs = new double[1];
		inputs[0] = input;
		double[] hiddenOutputs = new double[nrHidden];
		double[] outputs = new double[1];
		
		getValues(inputs, hiddenOutputs, outputs);
		
		return outputs[0];
	}
	
	public NeuralNetwork(int nrInputs, int nrHidden, int nrOutputs)
	{
		this.nrInputs = nrInputs;
		this.nrHidden = nrHidden;
		this.nrOutputs = nrOutputs;
		
		inputWeights = new double[nrHidden][nrInputs + 1];
		hiddenWeights = new double[nrOutputs][nrHidden + 1];		
		internalInputs = new double[nrInputs+1];
		internalInputs[0] = 1;
		internalHiddenOutputs = new double[nrHidden+1];
		internalHiddenOutputs[0] = 1;
		
		// Weights start uniformly in [-0.05, 0.05), so every sigmoid begins near its steep middle
		// at 0.5.
		for(int i = 0;i<(nrInputs+1);i++)
		{
			for(int j = 0;j<nrHidden;j++)
			{
				inputWeights[j][i] = 0.1*Math.random() - 0.05;
			}
		}
		
		for(int i = 0;i<(nrHidden+1);i++)
		{
			for(int j = 0;j<nrOutputs;j++)
			{
				hiddenWeights[j][i] = 0.1*Math.random() - 0.05;
			}
		}
	}
	
	/**
	 * Samples input i/nrSamples for i from 0 to nrSamples-1, so 1.0 is never reached; nrSamples =
	 * 4 gives 0, 0.25, 0.5 and 0.75.
	 */
	public String getPlotStringSimple(int nrSamples)
	{
		String result = "result = [";
		for(int i = 0;i<nrSamples;i++)
		{
			double output = getValue(i/(double)nrSamples);
			result += output;
			if (i!=(nrSamples-1)) result += ", ";
		}
		result += "]";
		return result;
	}	
	
	/**
	 * Sweeps inputNr1 over rows and inputNr2 over columns, holding every other input at 0.5. Each
	 * row is closed with "]'", a MATLAB-style transpose, and the matching x and y grids are
	 * appended on their own lines.
	 */
	public String getPlotString(String varName, int inputNr1, int inputNr2, int outputNr, int nrSamples)
	{
		String result = varName + " = [";
		String xString = varName + "_x = [";
		String yString = varName + "_y = [";
		double[] input = new double[nrInputs];
		for(int i = 0;i<nrSamples;i++) 
		{
			String currentVector = "[";
			String currentXVector = "[";
			String currentYVector = "[";
			for(int j = 0;j<nrSamples;j++)
			{
				for(int k = 0;k<input.length;k++)
				{
					double input1 = i/(double)nrSamples;					
					double input2 = j/(double)nrSamples;
					if (k==inputNr1) {
						input[k] = input1;
					} else if (k==inputNr2) {
						input[k] = input2;
					} else {
						input[k] = 0.5;
					}
				}
				
				double[] output = getValues(input);
				currentVector += output[outputNr] + " ";
				currentXVector += input[inputNr1] + " ";
				currentYVector += input[inputNr2] + " ";
			}
			currentVector += "]' ";
			currentXVector += "]' ";
			currentYVector += "]' ";
			
			result += currentVector;
			xString += currentXVector;
			yString += currentYVector;
		}
		result += " ]\n";
		result += xString + " ]\n";
		result += yString + " ]\n";
		return result;
	}
	
	/**
	 * Sweeps one input from 0 up to (nrSamples-1)/nrSamples while holding the others at 0.5.
	 */
	public String getPlotStringSimple(String varName, int inputNr, int outputNr, int nrSamples)
	{
		String result = varName + " = [";
		double[] input = new double[nrInputs];
		for(int i = 0;i<nrSamples;i++)
		{
			for(int j = 0;j<input.length;j++)
			{
				if(j==inputNr)
				{
					input[j] = i/(double)nrSamples;
				} else {
					input[j] = 0.5;
				}
			}
			double[] output = getValues(input);
			result += output[outputNr];
			if (i!=(nrSamples-1)) result += ", ";
		}
		result += "]";
		return result;
	}	

	/**
	 * Fits a 1-10-1 network to 14 sample points. Each loop pass is one trainSeveral step, and
	 * every 10000 passes the error is printed and a plot file named nn_<i>.m is written.
	 */
	public static void main( String[] args )
	{		
		NeuralNetwork nn = new NeuralNetwork(1,10,1);
		
		Example[] eArray = {new Example(new double[]{1}, new double[]{1}), 
							new Example(new double[]{0.1}, new double[]{0.1}), 
							new Example(new double[]{0.2}, new double[]{0.2}),
							new Example(new double[]{0.4}, new double[]{0.4}),
							new Example(new double[]{0.7}, new double[]{0.7}),
							new Example(new double[]{0.15}, new double[]{0.98}),
							new Example(new double[]{0.45}, new double[]{0.01}),
							new Example(new double[]{0.47}, new double[]{0.3}),
							new Example(new double[]{0.53}, new double[]{0.4}),
							new Example(new double[]{0.3}, new double[]{0.4}),
							new Example(new double[]{0.35}, new double[]{0.3}),
							new Example(new double[]{0.05}, new double[]{0.05}),
							new Example(new double[]{0.85}, new double[]{0.75}),
							new Example(new double[]{0.8}, new double[]{0.7})};
		ArrayList<Example> examples = new ArrayList<Example>();
		for(int i = 0;i<eArray.length;i++)
		{
			examples.add(eArray[i]);
		}
		// Pad the list with random copies of the examples
		
		int nrExamples = 10000;
		while(examples.size()<nrExamples)
		{
			// Each copy is drawn from the list as it grows, earlier copies included. Points end up
			// weighted by their number of copies in the summed batch error.
			examples.add(examples.get((int)(Math.random()*examples.size())).copy());
		}
		
		for(int i = 0;i<5000000;i++)
		{
			if ((i%1000)==0) System.out.print(".");
			if ((i%10000)==0) 
			{
				String s = nn.getPlotStringSimple(100);
				System.out.println("");
				System.out.println("Error = " + nn.getError(examples) + " Writing to file " + i);
				Utils.writeToFile("nn_" + i + ".m", s);
			}
			nn.trainSeveral(examples);
		}
		
		
	}	
}
