/**
 * Plain holder for one color's red, green and blue integers.
 */
class ColorInfo {
    int r,g,b;
}
