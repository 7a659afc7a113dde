/*
 * Holds mission-wide settings as an immutable value read from JSON, including mast limits, file
 * paths and folders.
 */
package ch.linia.mission_converter.mission_model.v1

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Extra JSON properties are ignored on read; vehicleProfile and mastClass are the only nullable
 * fields, defaulting to null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MissionSettings(
    val modelAvailable: Boolean,
    val reverseFlightDirection: Boolean,
    val maxMasts: Long,
    val nextMastName: String,
    val lastMastName: String,
    val modelFile: String,
    val lidarFolder: String,
    val outputFolder: String,
    val missionSuffix: String,
    val vehicleProfile: String? = null,
    val mastClass: String? = null,
)
