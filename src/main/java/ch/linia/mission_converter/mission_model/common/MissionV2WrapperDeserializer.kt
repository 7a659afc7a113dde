/*
 * Turns a JSON object into a MissionV2Wrapper. It reads the object as a tree, then binds that tree
 * to a MissionV2 with the unknown-property failure switched off.
 */
package ch.linia.mission_converter.mission_model.common

import ch.linia.power.publicrestapi.jvm.android.model.MissionV2

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Reads a [MissionV2] while ignoring unknown properties and wraps it in a [MissionV2Wrapper].
 */
class MissionV2WrapperDeserializer : JsonDeserializer<MissionV2Wrapper>() {
    override fun deserialize(parser: JsonParser, ctxt: DeserializationContext): MissionV2Wrapper {
        // The whole object is read first so the reader below can replay it as tokens.
        val node = parser.codec.readTree<JsonNode>(parser)
        // Throws ClassCastException if the parser's codec is not an ObjectMapper.
        val mapper = parser.codec as ObjectMapper
        // without returns a separate reader, so the mapper's own settings stay unchanged.
        return mapper.readerFor(MissionV2::class.java)
            .without(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .readValue<MissionV2>(mapper.treeAsTokens(node))
            .let { MissionV2Wrapper(it) }
    }
}
