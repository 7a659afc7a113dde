/*
 * Serializable set of drone, camera and safety parameters; when input omits objectSeparator it
 * falls back to "/", but an explicit null is kept.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class GlobalParametersDoc (
    val droneType: DroneEnum,
    val cameraType: CameraEnum,
    val cameraParameters: CameraParametersDoc,
    val safetyParameters: SafetyParametersDoc,
    val objectSeparator: String? = "/"
)
