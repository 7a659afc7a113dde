/*
 * Binds each setting declared by MavlinkAutopilotParameters to a named PX4 parameter. Numeric
 * settings are wrapped in UnitParameter, which multiplies by the scale on read and divides by it
 * on write. The action settings are bare parameters with no conversion.
 */
package ch.linia.liniaair.drone.droneManager.mavlink

import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MavLinkDroneSoftware

object PX4 : MavlinkAutopilotParameters() {
  override val software = MavLinkDroneSoftware.PX4

  /**
   * These use the default scale of 1.0, so values pass between the app and the drone unchanged.
   */
  override val rthAltitude = UnitParameter(MavlinkParameter.Float("RTL_RETURN_ALT"))
  override val rthFinalAltitude = UnitParameter(MavlinkParameter.Float("RTL_DESCEND_ALT"))
  override val maxAltitude = UnitParameter(MavlinkParameter.Float("GF_MAX_VER_DIST"))
  override val geocageRadius = UnitParameter(MavlinkParameter.Float("GF_MAX_HOR_DIST"))

  override val c2LinkLossTimeout = UnitParameter(MavlinkParameter.Float("COM_RC_LOSS_T"))

  override val batteryCapacity = UnitParameter(MavlinkParameter.Float("BAT1_CAPACITY"))

  // Converting percent to a fraction
  override val batteryWarningLevel = UnitParameter(MavlinkParameter.Float("BAT_LOW_THR"), 100.0)
  /**
   * With a scale of 100.0, a drone value of 0.15 reads as 15.0, and writing 20.0 stores
   * FloatValue(0.2).
   */
  override val lowBatteryLevel = UnitParameter(MavlinkParameter.Float("BAT_CRIT_THR"), 100.0)
  /**
   * The action settings are plain Integer parameters, not UnitParameter, so no scaling is applied
   * to them.
   */
  override val c2LinkLossAction = MavlinkParameter.Integer("NAV_RCL_ACT")
  override val geocageBreachAction = MavlinkParameter.Integer("GF_ACTION")
  override val batteryWarningAction = MavlinkParameter.Integer("COM_LOW_BAT_ACT")
}
