/*
 * Holds the parameters of a version 1 mission, built from JSON. A secondary constructor takes
 * speed, gimbal pitch, heading and photo mode. It fixes the rest: empty identifying and interval
 * text, obstacle avoidance on, stop-and-turn waypoints, terrain avoidance as the text "true", zoom
 * 240, and distance interval 0.
 */
package ch.linia.mission_converter.mission_model.v1

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON properties are skipped rather than rejected, so extra input fields do not break
 * parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Parameters(
    val owner: String,
    val line: String,
    val mast: String,
    val name: String,
    val avoidObstacles: Boolean,
    val speed: Double,
    val wpTurnType: String,
    val avoidTerrain: String,
    val gimbalPitch: Double,
    val heading: Double,
    val zoomLevel: Double,
    val photoMode: String,
    val panoramaMode: String,
    val shootPhotoTimeInterval: String,
    val shootPhotoDistanceInterval: Double,
) {

    /**
     * Creates Parameters with minimal required values.
     */
    constructor(speed: Double, pitch: Double, heading: Double, photoMode: String) : this(
        owner = "",
        line = "",
        mast = "",
        name = "",
        avoidObstacles = true,
        speed = speed,
        wpTurnType = "STOP_AND_TURN",
        avoidTerrain = "true",
        gimbalPitch = pitch,
        heading = heading,
        zoomLevel = 240.0,
        photoMode = photoMode,
        panoramaMode = "",
        shootPhotoTimeInterval = "",
        shootPhotoDistanceInterval = 0.0
    )
}
