package ch.linia.power.publicrestapi.python.android.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The EPT (Entwine point tiles) build of a pointcloud; every field defaults to null.
 */
@Serializable
data class PointcloudEptResponse(
    val id: String? = null,
    @SerialName("pointcloud_id") val pointcloudId: String? = null,
)
