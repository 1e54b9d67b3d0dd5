/**
 * A road object with no members of its own; everything comes from RoadObject.
 */
class JumpRight extends RoadObject {
}
