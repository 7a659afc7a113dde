/*
 * Models the mission section of a QGroundControl plan; only hoverSpeed, items and
 * plannedHomePosition lack defaults.
 */
package ch.linia.mission_converter.mavlink.qgc_plan.plan_model

/**
 * Codes from the MAVLink MAV_AUTOPILOT and MAV_TYPE enums, used for firmwareType and vehicleType.
 */
const val MAV_AUTOPILOT_PX4 = 12
const val MAV_AUTOPILOT_ARDUPILOTMEGA = 3
const val MAV_TYPE_QUADROTOR = 2

data class Mission(
    val cruiseSpeed: Double = 0.0,
    val firmwareType: Int = MavLinkDroneSoftware.ArduPilot.firmwareType,
    val globalPlanAltitudeMode: Int = 1,
    val hoverSpeed: Double,
    val items: List<MissionItem>,
    val vehicleType: Int = MAV_TYPE_QUADROTOR,
    val plannedHomePosition: List<Double>,
    val version: Int = 2,
)
