package ch.linia.power.publicrestapi.python.android.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param numDeleted Number of deleted files
 * * @param numFailed Number of failed deletion attempts
 * * @param idsFailed IDs of files which could not be deleted
 */
@Serializable
data class PointcloudCleaningResponse (
    @SerialName(value = "num_deleted") val numDeleted: Long? = null,

    @SerialName(value = "num_failed") val numFailed: Long? = null,

    @SerialName(value = "ids_failed") val idsFailed: List<String>? = null
) {

}
