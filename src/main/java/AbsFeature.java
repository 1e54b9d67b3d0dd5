/**
 * Reports the absolute value of a wrapped double feature, which init must cast before getValue
 * runs.
 */
public class AbsFeature extends DoubleFeature {
	public Feature feature;

	@Override
	public void init() {
		_feature = (DoubleFeature) feature;
	}

	@Override
	public void tick(final int currentTime) {
	}

	public DoubleFeature _feature;

	@Override
	public double getValue() {
		return Math.abs(_feature.getValue());
	}
}
