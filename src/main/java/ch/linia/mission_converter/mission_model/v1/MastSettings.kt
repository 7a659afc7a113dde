/*
 * Holds one mast's settings as an immutable data class, read through Jackson: a size threshold and
 * a diameter, one optional heading, on/off flags choosing which pictures, arms and mast sections
 * to include, and lists of position and arm names as strings.
 */
package ch.linia.mission_converter.mission_model.v1

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Extra JSON properties with no matching field are ignored rather than failing deserialization.
 * Only mastHeading has a default (null), so every other constructor argument must be supplied.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MastSettings(
    val smallInsulatorThreshold: Double,
    val separateSmallInsulators: Boolean,
    val mastDiameter: Double,
    val mastHeading: Double? = null,
    val generateArmOverview: Boolean,
    val generateArmBodyOverview: Boolean,
    val combineArms: Boolean,
    val armsToCombine: List<String>,
    val separateStrainInsulators: Boolean,
    val combineMiddlePicture: Boolean,
    val topSideTransition: Boolean,
    val sideTransitionArm: String,
    val modelVInsulators: Boolean,
    val useMastHeadingForOverview: Boolean,
    val takePicturesFromRight: Boolean,
    val takePicturesFromLeft: Boolean,
    val includeOverview: Boolean,
    val includeRightArms: Boolean,
    val includeLeftArms: Boolean,
    val includeMiddleArms: Boolean,
    val includeGroundArms: Boolean,
    val includeMastBodyPicture: Boolean,
    val includeMastTopTransition: Boolean,
    val includeMastTopWaypoint: Boolean,
    val includeMastSurfaceTop: Boolean,
    val includeMastSurfaceButtom: Boolean,
    val includeMastDetail: Boolean,
    val includeZoomGridOverview: Boolean,
    val overviewPositions: List<String>,
    val detailPositions: List<String>,
    val topPositions: List<String>,
    val groundArms: List<String>,
    val leftArms: List<String>,
    val rightArms: List<String>,
    val middleArms: List<String>
)
