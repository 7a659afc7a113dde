/*
 * Holds the camera, sensor, pitch and picture-spacing values for a mission in one immutable data
 * class that Jackson maps from JSON; two pitch settings are lists, and every other field is a
 * single Double.
 */
package ch.linia.mission_converter.mission_model.v1

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Jackson skips JSON properties that have no matching field here instead of failing, so input with
 * extra keys still maps and those keys are dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CameraSettings(
    val pitch: Double,
    val pitchTopWaypoint: Double,
    val pitchOverview: List<Double>,
    val pitchSurface: List<Double>,
    val smallInsulatorPitch: Double,
    val pictureAngle: Double,
    val pictureAngleTopWaypoint: Double,
    val pictureAngleOverview: Double,
    val maxLineAngle: Double,
    val pictureDistanceInterval: Double,
    val pictureMinTime: Double,
    val focalLength: Double,
    val sensorSizeX: Double,
    val sensorSizeY: Double,
    val focalLengthZoom: Double,
    val sensorSizeYZoom: Double,
    val sensorSizeXZoom: Double,
    val zoomGridXSize: Double,
    val zoomGridYSize: Double,
    val overlapFactor: Double,
    val verticalOffset: Double,
    val overviewOverheadFactor: Double,
    val overviewOverheadMaxDistanceTop: Double,
    val focusPositionOnArm: Double,
    val poiPositionOnArm: Double,
)
