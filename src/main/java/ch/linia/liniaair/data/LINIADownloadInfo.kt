package ch.linia.liniaair.data

import com.squareup.moshi.JsonClass

/**
 * Moshi uses the generated LINIADownloadInfoJsonAdapter, which requires both fields.
 */
@JsonClass(generateAdapter = true)
data class LINIADownloadInfo(
    val mastOrSpan: String,  // "N43-N44"
    val missionName: String, // "Network Global (Span And Mast)"
)
