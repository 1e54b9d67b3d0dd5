/**
 * Object in the game.
 */
public class Stuff implements NaiveConstants {


}
