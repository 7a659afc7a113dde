/*
 * Describes one captured image as a kotlinx.serialization value: its name, region points, view
 * position and angle reference.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

/**
 * Properties with null defaults may be missing from decoded input.
 */
@Serializable
data class SingleImageDoc(
    val captureType: String,
    val imageName: String,
    val regionOfInterest:List<PointOfInterestDoc>,
    val viewPosition: ViewPositionEnum,
    val pictureAngleReference: PictureAngleReferenceEnum,
    val cameraParameters: OptionalCameraParametersDoc?=null,
    val manualCapture:Boolean?=null,
    val rule:String?=null,
)
