/*
 * Serializable description of a captured image, with its region-of-interest points and viewing
 * references.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

/**
 * Input may omit cameraParameters and rule, which then decode as null.
 */
@Serializable
data class GridDoc(
    val captureType: String,
    val imageName: String,
    val regionOfInterest: List<PointOfInterestDoc>,
    val viewPosition: ViewPositionEnum,
    val pictureAngleReference: PictureAngleReferenceEnum,
    val cameraParameters: OptionalCameraParametersDoc? = null,
    val rule: String? = null
)
