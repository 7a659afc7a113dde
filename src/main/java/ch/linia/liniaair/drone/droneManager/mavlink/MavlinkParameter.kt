/*
 * Names a drone parameter and tags its type as integer, float or text; the integer and float kinds
 * share the Numeric parent.
 */
package ch.linia.liniaair.drone.droneManager.mavlink

sealed class MavlinkParameter(val name: String) {
  sealed class Numeric(name: String) : MavlinkParameter(name)

  class Integer(name: String) : Numeric(name)
  class Float(name: String) : Numeric(name)
  class Text(name: String) : MavlinkParameter(name)

  override fun toString(): String = name
}
