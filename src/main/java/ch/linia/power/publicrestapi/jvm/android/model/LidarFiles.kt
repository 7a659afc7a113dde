/*
 * Serializable wrapper for a list of file names, which decodes as null when it is missing.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
 data class LidarFiles(
    val fileNames: List<String>? = null
)
