/*
 * Names a debug picture and the index of the waypoint it belongs to.
 */
package ch.linia.liniaair.flight

data class DebugPicture(val waypointIndex: Int, val name: String)
