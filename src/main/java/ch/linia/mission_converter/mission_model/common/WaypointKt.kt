/*
 * Caps a waypoint speed at maxSpeed and returns maxSpeed when the waypoint or its speed is null.
 */
@file:JvmName("WaypointKt")

package ch.linia.mission_converter.mission_model.common

fun Waypoint?.getCappedWaypointSpeedOrDefaultToMaxSpeed(maxSpeed: Double): Double {
    val speed = this?.speed() ?: maxSpeed
    return if (speed > maxSpeed) maxSpeed else speed
}
