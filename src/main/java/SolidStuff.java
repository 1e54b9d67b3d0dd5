/**
 * Holds links to neighbours on four sides, plus falling and rotation settings.
 */
public class SolidStuff extends Stuff {

    SolidStuff connectedUp;
    SolidStuff connectedDown;
    SolidStuff connectedLeft;
    SolidStuff connectedRight;
    boolean fallsDown = true;
    int rotation = 0;
    int rotationSpeed = 0;
    int rotationDirection = 1;
}
