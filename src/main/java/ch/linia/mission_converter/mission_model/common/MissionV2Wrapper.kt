/*
 * Wraps a version 2 mission for the shared wrapper type; JSON goes through a custom deserializer
 * that tolerates unknown properties.
 */
package ch.linia.mission_converter.mission_model.common

import ch.linia.power.publicrestapi.jvm.android.model.MissionV2

import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize(using = MissionV2WrapperDeserializer::class)
data class MissionV2Wrapper(val missionV2: MissionV2) : MissionWrapper()
