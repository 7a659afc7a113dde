/*
 * Adapts a waypoint record read from JSON (type, point, parameters and action list) to the common
 * waypoint interface, answering every query from its parameters or actions. Fields the class does
 * not declare are skipped when deserializing.
 */
package ch.linia.mission_converter.mission_model.v1

import ch.linia.mission_converter.mission_model.common.Waypoint as CommonWaypoint
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class Waypoint(
    val type: String,
    val point: Point,
    val parameters: Parameters,
    val actions: List<Action>,
) : CommonWaypoint {
    override fun point(): Point = point

    override fun hasActions() = super.hasActions()
    override fun takesImages(): Boolean {
        return shootPhotoDistanceInterval() != null || actions.any { it is Action.CameraTrigger }
    }

    override fun isPassThrough() = parameters.wpTurnType == "PASS_THROUGH"
    override fun speed() = parameters.speed


    override fun isSinglePhotoAction(): Boolean {
        // Only exactly one action, and it a camera trigger, passes; an empty list fails the size
        // check even though all() holds there.
        return actions.all { it is Action.CameraTrigger } && actions.size == 1
    }

    /**
     * An interval of 0.0 is reported as null, so zero means no distance-based shooting.
     */
    override fun shootPhotoDistanceInterval() =
        parameters.shootPhotoDistanceInterval.takeUnless { it == 0.0 }

    val hasShootPhotoDistanceAtInterval: Boolean
        get() = shootPhotoDistanceInterval() != null

    override fun heading(): Double? {
        return parameters.heading
    }

    override fun lastAutoPhotoImageName(): String {
        // The result is an empty string when there are no actions or the last one is not a camera
        // trigger.
        return (actions.lastOrNull() as? Action.CameraTrigger)?.fileName ?: ""
    }

    override fun actionCount() = actions.size

    override fun firstGimbalPitch(): Double? {
        return parameters.gimbalPitch
    }
}
