package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

/**
 * One entry of [EpsgList]: a coordinate system's name and its EPSG code.
 */
@Serializable
data class EpsgNameAndCode(
    val name: String,
    val code: String,
)
