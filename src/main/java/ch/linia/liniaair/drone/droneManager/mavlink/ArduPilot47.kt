/*
 * ArduPilot variant whose three values are float parameters with the _M and _MS names and no
 * factor given to UnitParameter.
 */
package ch.linia.liniaair.drone.droneManager.mavlink

object ArduPilot47 : ArduPilot() {
    override val rthAltitude: UnitParameter = UnitParameter(MavlinkParameter.Float("RTL_ALT_M"))
    override val rthFinalAltitude: UnitParameter = UnitParameter(MavlinkParameter.Float("RTL_ALT_FINAL_M"))
    override val speedOutsideMissions: UnitParameter = UnitParameter(MavlinkParameter.Float("LOIT_SPEED_MS"))
}
