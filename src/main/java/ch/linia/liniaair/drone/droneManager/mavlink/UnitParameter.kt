package ch.linia.liniaair.drone.droneManager.mavlink

import kotlin.math.roundToInt

// Handle the conversion between the unit used by the app and the drone value
data class UnitParameter(val parameter: MavlinkParameter.Numeric, val unitScale: Double = 1.0) {
  val name: String
    get() = parameter.name

  fun toValue(storedValue: MavlinkParameterValue): Double {
    return storedValue.number * unitScale
  }

  /**
   * Divides by unitScale; Integer parameters are rounded to nearest, so 250.0 with scale 100.0
   * stores 3.
   */
  fun toStoredValue(value: Double): MavlinkParameterValue {
    val scaledValue = value / unitScale
    return when (parameter) {
      is MavlinkParameter.Integer -> MavlinkParameterValue.IntegerValue(scaledValue.roundToInt())
      is MavlinkParameter.Float -> MavlinkParameterValue.FloatValue(scaledValue.toFloat())
    }
  }
}
