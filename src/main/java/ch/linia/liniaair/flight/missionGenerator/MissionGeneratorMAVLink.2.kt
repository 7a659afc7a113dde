package ch.linia.liniaair.flight.missionGenerator

import ch.linia.mission_converter.mavlink.qgc_plan.QGCPlanGenerator
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem
import timber.log.Timber

/**
 * Creates a mapping between the MAVLink mission items and the flight tracker waypoint indices.
 *
 * @return A list with one entry per mission item, indexed by `doJumpId - 1`. An entry contains the
 *  flight tracker waypoint index whose waypoint or loiter item carries that `doJumpId`, or is empty.
 */
fun QGCPlanGenerator.AnnotatedPlan.toFlightTrackerIndex(): List<List<Int>> {
    // Define waypoint index in flight tracker context (!= MavLinkWayPointIndex)
    val flightTrackerWaypointIndex = MutableList(plan.mission.items.size) { emptyList<Int>() }

    // wpIndex is the position in the iteration order of the mapping's values, not a key of the
    // map.
    waypointToMissionItemMapping.values.forEachIndexed { wpIndex, missionItems ->
        // 16 = MAV_CMD_NAV_WAYPOINT, 19 = MAV_CMD_NAV_LOITER_TIME
        val commandWithJump = missionItems.find { it.command == 16 || it.command == 19 }
        // Waypoints with neither command get no entry, so their slots stay empty.
        if (commandWithJump != null) {
            val listIndex = commandWithJump.doJumpId - 1 // 1-indexed to 0-indexed
            // Out-of-range ids are logged and skipped rather than thrown.
            if (listIndex >= 0 && listIndex < flightTrackerWaypointIndex.size) {
                // If two waypoints share a doJumpId, the later one overwrites the earlier one.
                flightTrackerWaypointIndex[listIndex] = listOf(wpIndex)
            } else {
                Timber.e("Invalid doJumpId ${commandWithJump.doJumpId} for MissionItem with command ${commandWithJump.command}, skipping mapping to flight tracker index. This shouldn't happen and indicates a bug in the MissionItem generation logic.")
            }
        }
    }

    return flightTrackerWaypointIndex
}
