/*
 * Signals an unsupported parameter, as an UnsupportedOperationException subtype that carries only
 * a message.
 */
package ch.linia.liniaair.drone.droneManager.mavlink

class UnsupportedParameterException(message: String) : UnsupportedOperationException(message)
