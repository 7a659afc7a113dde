/*
 * Identifies a waypoint action by group and action id, with a completion flag.
 */
package ch.linia.liniaair.flight

data class WaypointAction(val actionGroupId: Int, val actionId: Int, val isDone: Boolean, var name: String = "UNKNOWN")
