/**
 * Integer codes grouped into ordered scales where a larger value means more: speed from STILL 0 to
 * VERY_FAST 4, tilt from NONE 0 to TOTALLY_TILTED 4, distance from NO_DISTANCE 0 to VERY_FAR 5,
 * and size from TINY 0 to EXTREMELY_LARGE 6, plus LEFT/RIGHT and the materials METAL, WOOD and
 * GLASS. Values repeat across groups, with STILL, LEFT, NONE, NO_DISTANCE, TINY and METAL all 0,
 * so a code has meaning only together with its group.
 */
public interface NaiveConstants {
    // Speeds etc.
    public static final int STILL=0;
    public static final int SLOW=1;
    public static final int MEDIUM=2;
    public static final int FAST=3;
    public static final int VERY_FAST=4;
    
    public static final int LEFT=0;
    public static final int RIGHT=1;
    public static final int NONE=0;
    public static final int SLIGHTLY_TILTED=1;
    public static final int TILTED=2;
    public static final int VERY_TILTED=3;
    public static final int TOTALLY_TILTED=4;
    
    // Distances:
    public static final int NO_DISTANCE=0;
    public static final int VERY_CLOSE=1;
    public static final int CLOSE=2;
    public static final int ALMOST_FAR = 3;
    public static final int FAR = 4;
    public static final int VERY_FAR = 5;
    
    
    
    public static final int TINY=0;
    public static final int VERY_SMALL=1;
    public static final int SMALL=2;
    public static final int MEDIUM_SMALL = 3;
    public static final int LARGE = 4;
    public static final int VERY_LARGE = 5;
    public static final int EXTREMELY_LARGE = 6;

    public static final int METAL=0;
    public static final int WOOD=1;
    public static final int GLASS=2;
}
