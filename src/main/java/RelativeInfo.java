/**
 * Only a default horizontal distance of 5 is held.
 */
public class RelativeInfo implements NaiveConstants {
  int distance_x=5;
}
