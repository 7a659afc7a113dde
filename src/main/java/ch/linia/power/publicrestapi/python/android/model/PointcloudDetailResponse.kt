/*
 * Declares the decoded form of one pointcloud's details, exchanged as JSON through
 * kotlinx.serialization. Snake_case keys are mapped to camelCase properties with SerialName. Every
 * property is nullable and defaults to null, so a key that is absent from the payload decodes to
 * null. Timestamps decode into kotlinx.datetime Instant values.
 */
package ch.linia.power.publicrestapi.python.android.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Detailed pointcloud response
 */
@Serializable
data class PointcloudDetailResponse(
    val id: String? = null,
    val name: String? = null,
    @SerialName("organisation_id")
    val organisationId: String? = null,
    val status: Status? = null,
    @SerialName("created_at")
    val createdAt: Instant? = null,
    @SerialName("point_count")
    val pointCount: Long? = null,
    val srs: String? = null,
    @SerialName("bounding_cube")
    val boundingCube: String? = null,
    @SerialName("bounding_polygon_2d")
    val boundingPolygon2d: String? = null,
    @SerialName("acquisition_timestamp_min")
    val acquisitionTimestampMin: Instant? = null,
    @SerialName("acquisition_timestamp_max")
    val acquisitionTimestampMax: Instant? = null,
    @SerialName("pointcloud_uploads")
    val pointcloudUploads: List<PointcloudUploadResponse>? = null,
    @SerialName("pointcloud_ept")
    val pointcloudEpt: PointcloudEptResponse? = null,
    @SerialName("job_id")
    val jobId: String? = null,
    val job: Job? = null,
    @SerialName("position_in_queue")
    val positionInQueue: Long? = null,
) {
    /**
     * Each SerialName matches the wire string exactly, and value repeats it for code that needs
     * the raw text. With default Json settings, a status string outside these four makes decoding
     * throw.
     */
    @Serializable
    enum class Status(val value: String) {
        @SerialName("DRAFT") DRAFT("DRAFT"),
        @SerialName("PROCESSING") PROCESSING("PROCESSING"),
        @SerialName("READY") READY("READY"),
        @SerialName("FAILED") FAILED("FAILED"),
    }
}
