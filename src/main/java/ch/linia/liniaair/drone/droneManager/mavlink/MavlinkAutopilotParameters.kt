package ch.linia.liniaair.drone.droneManager.mavlink

import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MavLinkDroneSoftware

/**
 * Named and typed autopilot parameters.
 *
 * Each software would change names, indexes, or units for a parameter. Also, each software might
 * diverge in the handling of that parameter and a model could make sense in one software and
 * not in another. List here all the parameters we are interested in and for which software
 * they exist.
 */
sealed class MavlinkAutopilotParameters {
    /**
     * Type of software.
     */
    abstract val software: MavLinkDroneSoftware

    abstract val batteryWarningLevel: UnitParameter

    abstract val batteryWarningAction: MavlinkParameter.Integer

    abstract val lowBatteryLevel: UnitParameter

    abstract val batteryCapacity: UnitParameter

    abstract val c2LinkLossTimeout: UnitParameter

    abstract val c2LinkLossAction: MavlinkParameter.Integer

    abstract val maxAltitude: UnitParameter

    abstract val rthAltitude: UnitParameter

    abstract val rthFinalAltitude: UnitParameter

    abstract val geocageRadius: UnitParameter

    abstract val geocageBreachAction: MavlinkParameter.Integer

    /**
     * The open parameters below throw until a subclass overrides them, so reading one that a
     * software lacks fails when it is read, not when the object is built.
     */
    open val geocageBufferDistance: UnitParameter
        get() = missing("a geocage margin")

    open val speedOutsideMissions: UnitParameter
        get() = missing("a speed outside missions")

    open val geocageEnabled: MavlinkParameter.Integer
        get() = missing("a geocage to enable")

    open val geocageAutoEnable: MavlinkParameter.Integer
        get() = missing("a geocage to enable")

    open val lowBatteryAction: MavlinkParameter.Integer
        get() = missing("a low battery action")

    open val autoModeOptions: MavlinkParameter.Integer
        get() = missing("auto mode options")

    open val throttleBehaviour: MavlinkParameter.Integer
        get() = missing("a throttle behaviour")

    open val waypointYawBehaviour: MavlinkParameter.Integer
        get() = missing("a yaw behaviour")

    open val sdCardMission: MavlinkParameter.Integer
        get() = missing("missions on an SD card")

    open val cameraInformation: MavlinkParameter.Text
        get() = missing("a camera label")

    /**
     * Returns Nothing because it always throws UnsupportedParameterException. The optional getters
     * therefore type-check without a value.
     */
    protected fun missing(what: String): Nothing {
        throw UnsupportedParameterException("$software has no parameter for $what")
    }

    companion object {
        /**
         * ArduPilot versions from 4.7 up use ArduPilot47, which the constant name ties to SI
         * units.
         */
        private val ARDUPILOT_SI_UNITS = FirmwareVersion(4, 7)

        /**
         * A null version is treated as older than 4.7 and gives ArduPilot46. Every software other
         * than ArduPilot maps to PX4.
         */
        fun of(software: MavLinkDroneSoftware, version: FirmwareVersion?): MavlinkAutopilotParameters = when (software) {
            MavLinkDroneSoftware.ArduPilot ->
                if (version != null && version >= ARDUPILOT_SI_UNITS) ArduPilot47
                else ArduPilot46

            else -> PX4
        }
    }
}
