/*
 * Boolean behaviour flags chosen per firmware; PX4 enables both, ArduPilot neither.
 */
@file:JvmName("MavLinkDroneSoftwareKt")

package ch.linia.mission_converter.mavlink.qgc_plan.plan_model

val MavLinkDroneSoftware.yawInNavigateWaypointCommand: Boolean
    get() = when (this) {
        MavLinkDroneSoftware.PX4 -> true
        MavLinkDroneSoftware.ArduPilot -> false
        MavLinkDroneSoftware.UNKNOWN -> false
    }

val MavLinkDroneSoftware.requiresTakingGimbalControl: Boolean
    get() = when (this) {
        MavLinkDroneSoftware.PX4 -> true
        MavLinkDroneSoftware.ArduPilot -> false
        // Unknown firmware matches PX4 here but ArduPilot for the yaw flag.
        MavLinkDroneSoftware.UNKNOWN -> true
    }
