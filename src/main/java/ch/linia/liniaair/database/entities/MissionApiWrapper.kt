/*
 * Bundles a parsed mission with its mast name, optional next mast, project name and mission name,
 * tagged as a mast or a span.
 */
package ch.linia.liniaair.database.entities

import ch.linia.mission_converter.mission_model.common.MissionWrapper

data class MissionApiWrapper(
    val type: MissionType,
    val mastName: String,
    val nextMastName: String? = null,
    val projectName: String,
    val missionName: String,
    val json: MissionWrapper // parsed mission JSON
) {
    enum class MissionType {
        Mast, Span
    }
}
