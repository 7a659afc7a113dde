/*
 * Wraps a list of LINIADownloadInfo as one Moshi JSON object.
 */
package ch.linia.liniaair.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LINIADownloadInfos(
    val missions: List<LINIADownloadInfo>
)
