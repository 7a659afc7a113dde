/*
 * Serializable wrapper carrying a list of DownloadInfoForMission entries as one payload.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class DownloadInfoForMissions(
    val missions: List<DownloadInfoForMission>
)
