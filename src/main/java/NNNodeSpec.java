/**
 * Pairs a DoubleFeature with an integer time increment, used by NNSpec's input and output lists.
 */
class NNNodeSpec {
    DoubleFeature feature;
    int timeInc;
}
