/**
 * Plain holder pairing a scale factor with an offset.
 */
class TransformResult{
	double scale;
	double offset;
}
