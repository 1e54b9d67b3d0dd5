/**
 *
 * Supplies a frequency and an amplitude
 */
public interface SoundSpecifier{
  double getFrequency();
  double getAmplitude();


}
