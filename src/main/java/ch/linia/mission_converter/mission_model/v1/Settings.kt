/*
 * Groups mission, safety and camera settings with optional line and mast settings, each defaulting
 * to null.
 */
package ch.linia.mission_converter.mission_model.v1

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class Settings(
	val mission: MissionSettings,
	val safety: SafetySettings,
	val camera: CameraSettings,
	val line: LineSettings? = null,
	val mast: MastSettings? = null,
) {

	/**
	 * Decided by line settings alone; mast settings are not checked.
	 */
	fun isLine(): Boolean = line != null
}
