/*
 * Parsed upload reply carrying a status and a job identifier, both required.
 */
package ch.linia.liniaair.api.objects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AirdataUploadStatus (
    val status: String,
    val job_id: String
)
