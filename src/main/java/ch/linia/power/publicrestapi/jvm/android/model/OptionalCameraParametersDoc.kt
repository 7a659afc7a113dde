/*
 * Carries optional camera parameters for kotlinx serialization, and every field defaults to null
 * so any subset can be supplied.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

/**
 * With default Json settings, fields left at null are not encoded, and keys missing from the input
 * decode as null.
 */
@Serializable
data class OptionalCameraParametersDoc(
    val pitch: Double? = null,
    val pictureAngle: Double? = null,
    val overlapFactor: Double? = null,
    val sensorMargin: Double? = null,
    val minImageDistance: Double? = null,
    val hoverTimeBeforeImageCapture: Double? = null,
    val focalLength: Double? = null
)
