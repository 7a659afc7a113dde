/*
 * Names the ArduPilot parameters behind each setting for the version objects, which add only the
 * return-to-home altitudes and the speed outside missions. Entries wrapped in UnitParameter go
 * through its conversion on reads and writes, while the bare Integer entries are read and written
 * as raw option values, as updateFlags does.
 */
package ch.linia.liniaair.drone.droneManager.mavlink

import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MavLinkDroneSoftware

sealed class ArduPilot : MavlinkAutopilotParameters() {
    override val software: MavLinkDroneSoftware = MavLinkDroneSoftware.ArduPilot
    override val maxAltitude: UnitParameter = UnitParameter(MavlinkParameter.Float("FENCE_ALT_MAX"))
    override val geocageRadius: UnitParameter = UnitParameter(MavlinkParameter.Float("FENCE_RADIUS"))
    override val geocageBufferDistance: UnitParameter = UnitParameter(MavlinkParameter.Float("FENCE_MARGIN"))
    override val c2LinkLossTimeout: UnitParameter = UnitParameter(MavlinkParameter.Float("FS_GCS_TIMEOUT"))
    override val batteryCapacity: UnitParameter = UnitParameter(MavlinkParameter.Integer("BATT_CAPACITY"))
    override val batteryWarningLevel: UnitParameter = UnitParameter(MavlinkParameter.Float("BATT_LOW_VOLT"))
    override val lowBatteryLevel: UnitParameter = UnitParameter(MavlinkParameter.Float("BATT_CRT_VOLT"))
    override val c2LinkLossAction: MavlinkParameter.Integer = MavlinkParameter.Integer("FS_GCS_ENABLE")
    override val geocageEnabled: MavlinkParameter.Integer = MavlinkParameter.Integer("FENCE_ENABLE")
    override val geocageAutoEnable: MavlinkParameter.Integer = MavlinkParameter.Integer("FENCE_AUTOENABLE")
    override val geocageBreachAction: MavlinkParameter.Integer = MavlinkParameter.Integer("FENCE_ACTION")
    override val batteryWarningAction: MavlinkParameter.Integer = MavlinkParameter.Integer("BATT_FS_LOW_ACT")
    override val lowBatteryAction: MavlinkParameter.Integer = MavlinkParameter.Integer("BATT_FS_CRT_ACT")
    /**
     * Bit options that allowArmingAndTakeoffInAutoMode ORs bits into; the two entries below are
     * changed the same way through updateFlags.
     */
    override val autoModeOptions: MavlinkParameter.Integer = MavlinkParameter.Integer("AUTO_OPTIONS")
    override val throttleBehaviour: MavlinkParameter.Integer = MavlinkParameter.Integer("PILOT_THR_BHV")
    override val waypointYawBehaviour: MavlinkParameter.Integer = MavlinkParameter.Integer("WP_YAW_BEHAVIOR")
    /**
     * Read as an int; any positive value counts as configured for longer missions.
     */
    override val sdCardMission: MavlinkParameter.Integer = MavlinkParameter.Integer("BRD_SD_MISSION")
    /**
     * A text parameter, set with setParamCustom rather than the numeric setters.
     */
    override val cameraInformation: MavlinkParameter.Text = MavlinkParameter.Text("TG_CINFO")
}
