/*
 * Models one mission in the v1 format as Jackson reads it from JSON, with most fields nullable. A
 * secondary constructor builds a mission from only a name, a go-home altitude and waypoints,
 * filling every other field with fixed values. isLine derives a flag from the nested settings.
 */
package ch.linia.mission_converter.mission_model.v1

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Jackson drops JSON keys this class does not declare instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MissionV1(
    val name: String,
    val projectName: String?,
    val creationTime: Long,
    val goHomeAltitude: Double?,
    val homeAltitudeType: String?,
    val homeLocationSource: String?,
    val missionInRestrictedZone: Boolean?,
    val calibrationNeeded: Boolean?,
    val calibrationLatitude: Double?,
    val calibrationLongitude: Double?,
    val calibrationElevation: Double?,
    val calibrationSaveElevation: Double?,
    val vehicleProfile: String? = null,
    val trajectoryType: String?,
    val headingMode: String?,
    val pointOfInterestLongitude: Double?,
    val pointOfInterestLatitude: Double?,
    val waypoints: List<Waypoint>,
    val settings: Settings? = null,
) {
    /**
     * creationTime becomes 0, the home comes from the first waypoint at WGS84 altitude, and
     * settings stays null, so isLine is false for any mission built here.
     */
    constructor(
        name: String,
        goHomeAltitude: Double,
        waypoints: List<Waypoint>
    ) : this(
        name = name,
        projectName = "",
        creationTime = 0,
        goHomeAltitude = goHomeAltitude,
        homeAltitudeType = "WGS84",
        homeLocationSource = "FIRST_WAYPOINT",
        missionInRestrictedZone = false,
        calibrationNeeded = false,
        calibrationLatitude = 0.0,
        calibrationLongitude = 0.0,
        calibrationElevation = 0.0,
        calibrationSaveElevation = 0.0,
        vehicleProfile = "",
        trajectoryType = "STRAIGHT",
        headingMode = "WAYPOINT_HEADING",
        pointOfInterestLongitude = 0.0,
        pointOfInterestLatitude = 0.0,
        waypoints = waypoints
    )

    /**
     * Returns false both when settings is null and when settings.isLine() is false; comparing with
     * true turns the nullable result into a plain Boolean.
     */
    val isLine: Boolean
        get() = settings?.isLine() == true
}
