package ch.linia.power.publicrestapi.jvm.android.model

/**
 * Capture image specification on a pole of the site (if not overridden)
 */
interface CaptureImageDoc {

    /**
     * If manual capture is enabled, the images for this pole will be captured semi-manually.
     */
    val manualCapture: Boolean?
    val captureType: String

    /**
     * Angle of the view
     */
    val viewPosition: ViewPositionEnum
    /**
     * Enum-typed, unlike the free-string captureType and rule, so only listed references can be
     * set.
     */
    val pictureAngleReference: PictureAngleReferenceEnum
    val cameraParameters: OptionalCameraParametersDoc
    val rule: String
    val regionOfInterest: List<PointOfInterestDoc>
    val imageName: String
}
