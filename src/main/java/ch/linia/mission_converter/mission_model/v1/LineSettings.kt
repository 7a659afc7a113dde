/*
 * Holds one line's settings as an immutable value read from JSON: flags choosing what to include,
 * plus attachment names, file, sheet and numeric thresholds.
 */
package ch.linia.mission_converter.mission_model.v1

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON properties are skipped rather than failing the read, so inputs with extra fields
 * still load.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LineSettings(
    val lowPointDistanceThreshold: Double,
    val followLine: Boolean,
    val lateral: Boolean,
    val startAttachmentName: String,
    val stopAttachmentName: String,
    val spanFile: String,
    val sheetName: String,
    val position: String,
    val temperature: String,
    val includeLowPoint: Boolean,
    val includePitchTurnAction: Boolean,
    val includeSphereBalls: Boolean,
    val includeOverview: Boolean,
    val sphereBallPitch: Double,
)
