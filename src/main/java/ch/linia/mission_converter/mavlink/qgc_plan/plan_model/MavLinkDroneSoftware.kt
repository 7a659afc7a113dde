/*
 * Supported autopilot firmware kinds, each carrying a numeric firmware type code.
 */
package ch.linia.mission_converter.mavlink.qgc_plan.plan_model

enum class MavLinkDroneSoftware(val firmwareType: Int) {
    PX4(12), ArduPilot(3), UNKNOWN(-1)
}
