package ch.linia.power.publicrestapi.python.android.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param id Pointcloud ID
 * @param name Pointcloud name
 * @param organisationId ID of the organisation this pointcloud belongs to
 * @param status Status of the pointcloud
 * @param createdAt Format: date-time
 */
@Serializable
data class PointcloudInfoResponse (
    /* Pointcloud ID */
    val id: kotlin.String? = null,
    /* Pointcloud name */
    val name: kotlin.String? = null,
    /* ID of the organisation this pointcloud belongs to */
    @SerialName(value = "organisation_id")
    val organisationId: kotlin.String? = null,
    /* Status of the pointcloud */
    val status: Status? = null,
    /* Format: date-time */
    @SerialName(value = "created_at")
    val createdAt: Instant? = null
) {
    /**
     * Status of the pointcloud
     *
     * Values: DRAFT,PROCESSING,READY,FAILED
     */
    @Serializable
    enum class Status(val value: kotlin.String) {
        
        /**
         * SerialName sets the text read and written in JSON, so renaming a constant keeps the wire
         * form; value repeats that text for code needing the raw string and must stay equal to it.
         */
        @SerialName(value = "DRAFT") DRAFT("DRAFT"),
        
        @SerialName(value = "PROCESSING") PROCESSING("PROCESSING"),
        
        @SerialName(value = "READY") READY("READY"),
        
        /**
         * A status text outside these four makes decoding of the whole response fail, unless the
         * Json setup coerces it to the null default.
         */
        @SerialName(value = "FAILED") FAILED("FAILED"),
        
    }

}
