class BumpyRoadSegment extends StraightRoadSegment {
	// State

	// Things which make the road bumpy
	double bumpyness;
}
