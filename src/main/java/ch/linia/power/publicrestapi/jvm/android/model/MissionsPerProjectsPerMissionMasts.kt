/*
 * Pairs one MissionMasts value with a MissionIdAndSuffixByProject list, which
 * kotlinx.serialization encodes as fields missionMasts and projects.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class MissionsPerProjectsPerMissionMasts(val missionMasts: MissionMasts, val projects: List<MissionIdAndSuffixByProject>)
