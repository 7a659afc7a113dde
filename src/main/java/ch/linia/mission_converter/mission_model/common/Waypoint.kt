/*
 * Defines what path code reads from any waypoint format: position, speed, heading, and camera and
 * action details.
 */
package ch.linia.mission_converter.mission_model.common

interface Waypoint {
    fun point(): Point

    fun actionCount(): Int
    fun speed(): Double?
    fun heading(): Double?

    fun isSinglePhotoAction(): Boolean
    fun isPassThrough(): Boolean
    fun shootPhotoDistanceInterval(): Double?
    fun firstGimbalPitch(): Double?
    fun lastAutoPhotoImageName(): String

    /**
     * A waypoint with zero actions reports false.
     */
    fun hasActions(): Boolean = actionCount() > 0
    fun takesImages(): Boolean
}
