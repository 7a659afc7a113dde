/*
 * Holds a parameter value as a Float or an Int, both readable as a Double through number so that
 * scaling can treat them alike.
 */
package ch.linia.liniaair.drone.droneManager.mavlink

sealed interface MavlinkParameterValue {
  data class FloatValue(val value: Float) : MavlinkParameterValue {
    override val number: Double
      get() = value.toDouble()
  }

  data class IntegerValue(val value: Int) : MavlinkParameterValue {
    override val number: Double
      get() = value.toDouble()
  }

  val number: Double
}
