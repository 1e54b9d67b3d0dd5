/**
 * Only a default horizontal distance of VERY_FAR is held.
 */
public class RelativeInfo implements NaiveConstants {
  int distance_x=VERY_FAR;
}
