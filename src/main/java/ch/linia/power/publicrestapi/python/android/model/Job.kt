/*
 * Holds one job record for JSON serialization, mapping snake_case keys to properties; every
 * property is nullable with a null default, so absent keys decode to null.
 */
package ch.linia.power.publicrestapi.python.android.model

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * lastModified is read and written as ISO-8601 text, while queuedAt, startedAt and finishedAt are
 * bare Long numbers, so the timestamps use two encodings.
 */
@Serializable
data class Job(
    val id: String? = null,
    @SerialName("job_type") val jobType: String? = null,
    @SerialName("agent_id") val agentId: String? = null,
    @SerialName("last_modified")
    @Serializable(with = InstantIso8601Serializer::class)
    val lastModified: Instant? = null,
    @SerialName("job_metadata") val jobMetadata: String? = null,
    val status: String? = null,
    @SerialName("status_detail") val statusDetail: String? = null,
    @SerialName("queued_at") val queuedAt: Long? = null,
    @SerialName("started_at") val startedAt: Long? = null,
    @SerialName("finished_at") val finishedAt: Long? = null,
)
