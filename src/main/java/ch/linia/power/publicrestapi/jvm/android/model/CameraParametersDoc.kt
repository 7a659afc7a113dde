package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

/**
 * Parameters of the Camera used
 * @param pitch Camera angle in degrees
 * @param pictureAngle The angle of taken image along flight (roll angle)
 * @param overlapFactor Between 0 and 1. Overlap o_v between two pictures
 * @param minImageDistance Distance in meters. Minimum distance between two image locations
 * @param hoverTimeBeforeImageCapture The time at the hovering position before the image shooting
 * @param focalLength The focal length
 * @param sensorWidth Sensor width
 * @param sensorHeight Sensor height
 * @param sensorMargin The margin surrounding the image sensor
 */
@Serializable
data class CameraParametersDoc(
    val pitch: Double,
    val pictureAngle: Double,
    val overlapFactor: Double,
    val minImageDistance: Double,
    val hoverTimeBeforeImageCapture: Double,
    val focalLength: Double,
    val sensorWidth: Double,
    val sensorHeight: Double,
    val sensorMargin: Double? = null
)
