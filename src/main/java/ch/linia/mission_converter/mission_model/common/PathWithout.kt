/*
 * Identifies a path entry only by a mission string, with no mission data.
 */
package ch.linia.mission_converter.mission_model.common

sealed interface PathWithout {
    data class MissionId(val mission: String) : PathWithout
}
