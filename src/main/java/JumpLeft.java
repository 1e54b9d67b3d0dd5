/**
 * A road object with no members of its own; everything comes from RoadObject.
 */
class JumpLeft extends RoadObject {
}
