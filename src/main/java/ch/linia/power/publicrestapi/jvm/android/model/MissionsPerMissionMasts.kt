/*
 * Pairs one MissionMasts value with its MissionIdAndSuffix list, which kotlinx.serialization
 * encodes as fields missionMasts and missions.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class MissionsPerMissionMasts(val missionMasts: MissionMasts, val missions: List<MissionIdAndSuffix>)
