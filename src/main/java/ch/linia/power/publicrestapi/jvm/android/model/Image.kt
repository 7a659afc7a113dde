/*
 * Serializable record of one image, tied to a GPS subject location and a zoom level.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

/**
 * Optional properties default to null when they are absent from the input.
 */
@Serializable
data class Image(
    val imageName: String,
    val subjectLocation: GpsCoordinate,
    val zoom: Double,
    val manualCapture: Boolean? = null,
    val shootPhotoDistanceInterval: Double?=null,
    val evValueOffset: Double?=null,
    val yaw: Double? = null,
    val error: Error? = null
)
