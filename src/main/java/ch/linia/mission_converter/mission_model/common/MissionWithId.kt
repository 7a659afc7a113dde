/*
 * Pairs a wrapped mission of either version with a string id.
 */
package ch.linia.mission_converter.mission_model.common

data class MissionWithId(val id: String, val mission: MissionWrapper)
