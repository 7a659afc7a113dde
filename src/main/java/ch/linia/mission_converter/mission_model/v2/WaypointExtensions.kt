package ch.linia.mission_converter.mission_model.v2

import ch.linia.power.publicrestapi.jvm.android.model.Waypoint
import ch.linia.power.publicrestapi.jvm.android.model.WpTurnType

/**
 * A missing turn type is treated like stop-and-turn.
 */
fun Waypoint.isPassThrough(): Boolean = when (parameters.wpTurnType) {
    WpTurnType.STOP_AND_TURN -> false
    WpTurnType.PASS_THROUGH -> true
    null -> false
}

/**
 * A null waypoint or missing speed gives maxSpeed, and any other speed is capped, so speed 12 with
 * maxSpeed 10 gives 10.
 */
fun Waypoint?.getCappedWaypointSpeedOrDefaultToMaxSpeed(maxSpeed: Double): Double {
    return if (this == null) {
        maxSpeed
    } else {
        (this.parameters?.speed ?: maxSpeed).coerceAtMost(maxSpeed)
    }
}
