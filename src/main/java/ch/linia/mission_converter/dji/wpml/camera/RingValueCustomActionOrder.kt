package ch.linia.mission_converter.dji.wpml.camera

import ch.linia.mission_converter.mission_model.v1.Action

/**
 * Splits the actions into segments that each end at the next camera trigger and orders every
 * segment so that zooming comes first and the trigger comes last.
 */
fun sortActionsForRingValue(actions: List<Action>): List<Action> {
    // Lower rank sorts earlier; sortBy is stable, so equal ranks keep input order.
    fun Action.rank(): Int = when (this) {
        is Action.CameraZoom -> 0
        is Action.CameraTrigger -> 4
        is Action.FocusDistance -> 2
        is Action.Hover -> 3
        else -> 1
    }
    val out = mutableListOf<Action>()
    var i = 0
    while (i < actions.size) {
        // Example: Hover, Zoom, Trigger, Focus gives segments 0..2 and 3, output Zoom, Hover,
        // Trigger, Focus.
        val endOfSegment = actions.subList(i, actions.size)
            .indexOfFirst { it is Action.CameraTrigger && it != actions[i] }
            .let { if (it == -1) actions.size - 1 else it + i }

        val group = actions.subList(i, endOfSegment + 1).toMutableList()
        group.sortBy { it.rank() }
        out.addAll(group)
        i = endOfSegment + 1
    }
    return out
}
