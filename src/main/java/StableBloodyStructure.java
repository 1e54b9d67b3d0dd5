/*
 * Adds blood to a stable structure using a fixed pool of 80 blood particles, each a BloodyMass
 * with an age counter. In tick, each newly destroyed segment places a particle at its upper-left
 * mass, and each destroyed segment then sprays another one every 50 ticks with a random push. Each
 * physics pass (force reset, external forces, velocities, positions, value commit, collisions)
 * runs the superclass step first and then repeats it for every non-null particle. paint draws the
 * particles and ages them, and getNextBloodyInfoPos uses that age to choose which slot to reuse.
 */
import java.awt.Graphics;
import java.util.Vector;

import sjg.xml.Element;

public class StableBloodyStructure extends StableStructure {
  BloodInfo[] bloodInfos;
  /**
   * Size of the particle pool; bloodInfos is allocated with exactly this length.
   */
  int maxBloodInfos = 80;
  boolean bloody = false;
  /**
   * Per-segment tick counter, indexed like segments, used to space out the sprays of each
   * destroyed segment.
   */
  int[] bloodInterval;

  public StableBloodyStructure(double thesex, double thesey, double w,
                              double h, int[][] info, ColorWithID[][] colors,
                              double c, double t) {
    super(thesex, thesey, w, h, info, colors, c, t);
    bloodInfos = new BloodInfo[maxBloodInfos];
    // Sized only after the superclass constructor has built segments; the no-argument constructor
    // allocates neither array, so init or initFromXML must run before tick.
    bloodInterval = new int[segments.size()];
  }

  public StableBloodyStructure () {}

  public void initFromXML(Element element, Vector allMasses, Vector allColors) {
    super.initFromXML( element, allMasses, allColors);
    bloodInfos = new BloodInfo[maxBloodInfos];
    bloodInterval = new int[segments.size()];
  }

  public void init (double thesex, double thesey, double w, double h,
                    int[][] info, ColorWithID[][] colors,
                    double c, double t) {
    super.init( thesex, thesey, w, h, info, colors, c, t);
    bloodInfos = new BloodInfo[maxBloodInfos];
    bloodInterval = new int[segments.size()];
  }

  public void tick( int currentTime) {
    super.tick( currentTime );

    StableStructureSegment seg ;

    for (int i=0; i<segments.size(); i++) {
      seg = (StableStructureSegment)segments.elementAt(i);
      if (seg.newlyDestroyed) {
        int bloodyPos = getNextBloodyInfoPos();
        // An empty slot gets a new particle; an occupied slot is moved to the segment and its age
        // reset, whatever its age.
        if (bloodInfos[bloodyPos] == null) {
          bloodInfos[bloodyPos] =
            new BloodInfo( new BloodyMass( seg.upperLeft ) );
        }
        else {
          bloodInfos[bloodyPos].mass.set ( seg.upperLeft ) ;
          bloodInfos[bloodyPos].timeOut = 0;
        }
      }
    }
    // A destroyed segment keeps bleeding: every minBloodInterval ticks it sprays from its
    // upper-left corner, upwards and to a random side.
    for (int i=0; i<bloodInterval.length; i++) {
      seg = (StableStructureSegment)segments.elementAt(i);
      // Short-circuit: the counter only advances for destroyed segments, and with minBloodInterval
      // 50 it sprays on the 50th tick and then restarts from 0.
      if (seg.hasBeenDestroyed && ++bloodInterval[i] >= minBloodInterval) {
        bloodInterval[i] = 0;
        sprayBlood(seg.upperLeft, Math.random() < 0.5 ? -1 : 1, -1);
      }
    }
  }


  /**
   * Returns the first null slot, otherwise the index with the largest timeOut; ties keep the
   * lowest index, and if every age is 0 it returns 0.
   */
  public int getNextBloodyInfoPos() {
    int maxTimeOut = 0;
    int maxTimePos = 0;
    for (int i=0; i<maxBloodInfos; i++) {
      if ( bloodInfos[i]==null)
        return i;
      if ( bloodInfos[i].timeOut > maxTimeOut) {
        maxTimeOut = bloodInfos[i].timeOut;
        maxTimePos = i;
      }
    }
    return maxTimePos;
  }
  /**
   * Also serves in sprayBlood as the minimum age before an occupied slot may be moved.
   */
  int minBloodInterval = 50;

  void sprayBlood( Mass m, int xsign, int ysign) {
    int bloodyPos = getNextBloodyInfoPos();
    if (bloodInfos[bloodyPos] == null) {
      bloodInfos[bloodyPos] =
        new BloodInfo( new BloodyMass( m ) );
    }
    else {
      // A slot younger than 51 painted frames stays where it is, but the force below is still
      // added to that particle.
      if ( bloodInfos[bloodyPos].timeOut > minBloodInterval) {
        bloodInfos[bloodyPos].mass.set ( m ) ;
        bloodInfos[bloodyPos].timeOut = 0;
      }
    }
    // With xsign 1 the x force lies between 75 and 225, and with ysign -1 the y force lies between
    // -225 and -75; it is added to any force the mass already has.
    bloodInfos[bloodyPos].mass.fx += xsign*(100+100*Math.random()) +
                                     (-25+50*Math.random());
    bloodInfos[bloodyPos].mass.fy += ysign*(100+100*Math.random()) +
                                     (-25+50*Math.random());

  }


  public void resetForces() {
    super.resetForces();
    for (int i=0; i<maxBloodInfos; i++) {
      if (bloodInfos[i]!=null)
        bloodInfos[i].mass.resetForces();
    }
  }

  public void calculateExternalForces(double g, double kv, Vector gp) {
    super.calculateExternalForces( g, kv, gp );
    for (int i=0; i<maxBloodInfos; i++) {
      if (bloodInfos[i]!=null)
        bloodInfos[i].mass.calculateExternalForces( g, kv, gp );
    }
  }

  public void calculateVelocities() {
    super.calculateVelocities();
    for (int i=0; i<maxBloodInfos; i++) {
      if ( bloodInfos[i] != null)
        bloodInfos[i].mass.calculateVelocities();
    }
  }

  public void calculateNewPositions() {
    super.calculateNewPositions();
    for (int i=0; i<maxBloodInfos; i++) {
      if ( bloodInfos[i] != null)
        bloodInfos[i].mass.calculateNewPositions();    }
  }

  public void setNewValues() {
    super.setNewValues();
    for (int i=0; i<maxBloodInfos; i++) {
      if ( bloodInfos[i] != null)
        bloodInfos[i].mass.setNewValues();    }
  }

  public void calculateAndUpdateCollisionForce( SolidObject s) {
    super.calculateAndUpdateCollisionForce( s);

    for (int i=0; i<maxBloodInfos; i++) {
      if ( bloodInfos[i]!=null) {
        Mass m = bloodInfos[i].mass;
        s.calculateAndUpdateCollisionForce( m );

        // A blood mass that hit the solid has its collision velocity values cleared.
        if ( m.collided ) {
          m.collidevx = 0 ;
          m.collidevy = 0;
        }
      }
    }
  }

  public void checkAndUpdateWithin( SolidObject s) {
    super.checkAndUpdateWithin( s );

    for (int i=0; i<maxBloodInfos; i++) {
      if ( bloodInfos[i]!=null) {
        Mass m = bloodInfos[i].mass;
        s.checkAndUpdateWithin(  m );
      }
    }

  }
  public void paint(Graphics g, double zoomx, double zoomy,
                    double scrollx, double scrolly) {
    super.paint ( g, zoomx, zoomy, scrollx, scrolly);

    for (int i=0; i<maxBloodInfos; i++) {
      if ( bloodInfos[i]!=null) {
        bloodInfos[i].mass.paint( g, zoomx, zoomy,
                                  scrollx, scrolly);
        // Age counts painted frames, so slots only become reusable while the structure is being
        // painted.
        bloodInfos[i].timeOut++ ;
      }
    }
  }

  /**
   * Serializes only the parameters and segments; blood particles are not written.
   */
  public String toXML () {
    String temp = "<stable_bloody_structure id=\""+id
        + "\" "+"thres=\""+thres+"\" "
        + "k=\""+k +"\" "
        + "d=\""+d +"\" "
        +">\n";
    for (int i=0; i<segments.size(); i++) {
      temp += ((StableStructureSegment) segments.elementAt(i)).toXML();
    }
    temp += "</stable_bloody_structure>";

    return temp;
  }

}
