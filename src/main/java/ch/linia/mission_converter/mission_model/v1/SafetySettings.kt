/*
 * Holds a version 1 mission's safety distances, the arms excluded from the safe distance, and the
 * calibration and restricted-zone flags.
 */
package ch.linia.mission_converter.mission_model.v1

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class SafetySettings(
	val minVerticalOverview: Double,
	val minVertical: Double,
	val minHorizontal: Double,
	val minGroundDistance: Double,
	val excludeArmFromSaveDistance: List<String>,
	val calibrationNeeded: Boolean,
	val missionInRestrictedZone: Boolean,
)
