/*
 * Pairs a mission with its debug pictures, which default to an empty list.
 */
package ch.linia.liniaair.flight

import ch.linia.mission_converter.mission_model.common.MissionWrapper

data class AdHocMission(
    val mission: MissionWrapper,
    val debugPictures: List<DebugPicture> = emptyList()
)
