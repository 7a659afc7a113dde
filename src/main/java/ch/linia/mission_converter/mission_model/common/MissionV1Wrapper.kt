/*
 * Wraps a version 1 mission for the shared wrapper type, skipping unknown JSON properties when it
 * is read.
 */
package ch.linia.mission_converter.mission_model.common

import ch.linia.mission_converter.mission_model.v1.MissionV1

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class MissionV1Wrapper(val mission: MissionV1) : MissionWrapper()
