/*
 * ArduPilot variant whose return-to-home altitudes are integer parameters and whose three values
 * each carry a 1e-2 factor in UnitParameter.
 */
package ch.linia.liniaair.drone.droneManager.mavlink

object ArduPilot46 : ArduPilot() {
    override val rthAltitude: UnitParameter = UnitParameter(MavlinkParameter.Integer("RTL_ALT"), 1e-2)
    override val rthFinalAltitude: UnitParameter = UnitParameter(MavlinkParameter.Integer("RTL_ALT_FINAL"), 1e-2)
    override val speedOutsideMissions: UnitParameter = UnitParameter(MavlinkParameter.Float("LOIT_SPEED"), 1e-2)
}
