/*
 * Serializable record pairing a mission name with its mastOrSpan string.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class DownloadInfoForMission(
    val mastOrSpan: String,
    val missionName: String
)
