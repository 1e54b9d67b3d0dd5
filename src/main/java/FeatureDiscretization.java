/**
 * Maps a feature's current reading onto a range that runs from middle-lower_interval to
 * middle+upper_interval. discretize turns the reading into a bin index from 0 to count-1.
 * getNormalizedValue scales it into 0.1–0.9, withinRange tests it against the range, and getReward
 * turns its distance from middle into a negative score. Every method reads feature.getValue()
 * afresh, so results follow the feature's current state. The observed minimum and maximum start at
 * the range ends and widen only inside getNormalizedValue, which makes that the one method with
 * side effects.
 */
public class FeatureDiscretization {
	public DoubleFeature feature;
	public double middle;
	public double upper_interval;
	public double lower_interval;
	public int count;
    public double penalty = 0.0;
    public boolean can_invalidate_range = false;
               
    /**
     * Seeded by the constructor from the configured range, then only widened by
     * getNormalizedValue; the matching minimum below only shrinks.
     */
    double maxObservedValue;
	double minObservedValue;
	
	public FeatureDiscretization( DoubleFeature feature, double middle, double lower_interval, double upper_interval, double penalty, int count, boolean can_invalidate_range ) {
		this.feature = feature;
		this.middle = middle;
		this.lower_interval = lower_interval;
		this.upper_interval = upper_interval;
		this.penalty = penalty;
		this.count = count;
		this.can_invalidate_range = can_invalidate_range;
		minObservedValue = middle-lower_interval;
		maxObservedValue = middle+upper_interval;
	}
	
    public String toXML()
    {
        // The count field is written under the attribute name nr.
        String result =     "<discretization feature_id=\"" + feature.id + "\" " + 
                            "nr=\"" + count + "\" " + 
                            "lower_interval=\"" + lower_interval + "\" " + 
                            "upper_interval=\"" + upper_interval + "\" " + 
                            "middle=\"" + middle + "\" " + 
                            "penalty=\"" + penalty + "\" " + 
                            "can_invalidate_range=\"" + can_invalidate_range + "\" " +
                            "/>\n";
        return result;
        
    }

    public String toString()
    {
        return "" + feature.id + "(" + feature.getValue() + ") " + middle + "[" + lower_interval + "," + upper_interval; 
    }
 
    /**
     * Zero when the reading equals middle and more negative with distance; e.g. penalty 2, middle
     * 1, reading 3 gives -4.
     */
    public double getReward() {
        return -penalty*Math.abs( feature.getValue() - middle );
    }
    

    public void resetFeature() {
        feature.reset();
    }
    
    public boolean canInvalidateRange() {
        return can_invalidate_range;
    }
    
    /**
     * Both range ends count as inside.
     */
    public boolean withinRange() {
    	double value = feature.getValue();
    	if ( (value<middle-lower_interval) || (value>middle+upper_interval) )
    		return false;
    	return true;
    }
    
	/**
	 * Example with count 5, middle 5, lower 5, upper 5 (min 0, max 10): reading 5 gives ratio 0.5
	 * and (int)(1.5)+1 = 2, and reading 0 gives 1. Reading 10 gives (int)3.0+1 = 4, which is the
	 * same bin as readings above max. So interior bins 1..count-2 cover [min, max), with 0 and
	 * count-1 reserved for out-of-range readings.
	 */
	public int discretize() {
		if (count<2) return 0;
		double value = feature.getValue();
		
		double min = middle-lower_interval;
		double max = middle+upper_interval;
		double diff = max-min;
		
		if (value < min) return 0;
		if (value > max) return count-1;
		
		double tempValue = value-min;
		double ratio = tempValue/diff;
		
		// With count 2, every in-range reading multiplies by zero and lands in bin 1, the top bin.
		return (int)(ratio*(count-2))+1;
	}
	
	
	public double getNormalizedValue() {
		double value = feature.getValue();
		// A reading can't be both below the minimum and above the maximum, so the else-if never
		// misses a needed update. The bounds widen only.
		if (value<minObservedValue) {
			minObservedValue = value;
			System.out.println( feature.id+": Changing minObservedValue to " + minObservedValue );
		} else if (value>maxObservedValue) {
			maxObservedValue = value;
			System.out.println( feature.id+": Changing maxObservedValue to " + maxObservedValue );
		}

		double diff = maxObservedValue-minObservedValue;
        // With the bounds already widened to include the reading, the result stays in [0.1, 0.9];
        // e.g. bounds 0..10 and reading 5 give 0.5*0.8+0.1 = 0.5.
        double result = ((value-minObservedValue)/diff)*0.8 + 0.1;

        return result;
	}
}
