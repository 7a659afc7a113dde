/*
 * Holds one capture waypoint as a serializable record: name, region-of-interest points, view and
 * picture-angle settings and waypoint type, plus optional camera parameters, turn type, rule and
 * capture images.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

/**
 * The four trailing properties default to null, so decoding accepts input that leaves them out;
 * the first five have no default and must be present.
 */
@Serializable
data class CapturePointDoc(
    val waypointName: String,

    val regionOfInterest: List<PointOfInterestDoc>,

    val viewPosition: ViewPositionEnum,

    val pictureAngleReference: PictureAngleReferenceEnum,

    val waypointType: WaypointTypeEnum,

    val cameraParameters: OptionalCameraParametersDoc? = null,

    val waypointTurnType: WaypointTurnTypeEnum? = null,

    val rule: String? = null,

    // default null
    val captureImages: List<CaptureImageDoc>? = null,
)
