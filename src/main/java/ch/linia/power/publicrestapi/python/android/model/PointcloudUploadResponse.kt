/*
 * Holds the reply to a point-cloud upload as a kotlinx.serialization data class, mapping
 * snake_case JSON keys to Kotlin properties.
 */
package ch.linia.power.publicrestapi.python.android.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so decoding still succeeds when a key is
 * missing or explicitly null.
 */
@Serializable
data class PointcloudUploadResponse(
    val id: String? = null,
    @SerialName("blob_name")      val blobName:      String? = null,
    @SerialName("pointcloud_id")  val pointcloudId:  String? = null,
    @SerialName("header_json")    val headerJson:     String? = null,
    @SerialName("file_size_mb")   val fileSizeMb:     Double? = null,
    @SerialName("file_type")      val fileType:        String? = null,
)
