package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

/**
 * Only cameraParameters and rule have defaults, so only they may be absent from input; a missing
 * value for any other field makes decoding fail.
 */
@Serializable
data class ScanBodyDoc (
    val captureType: String,
    /**
     * Filename incl. extension of associated image
     */
    val imageName: String,
    /**
     * Points describing the region of interest in the image
     */
    val regionOfInterest: List<PointOfInterestDoc>,
    /**
     * describes from which perspective the image template should be created
     */
    val viewPosition: ViewPositionEnum,
    /**
     * How the image that was sent in Sagittal should be placed in the template
     */
    val pictureAngleReference: PictureAngleReferenceEnum,
    val //description of System spec available during capture (pixel density, over sampling etc, used to interpret region of interest)
      cameraParameters: OptionalCameraParametersDoc? = null,
    val rule: String? = null,
)
