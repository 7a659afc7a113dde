/*
 * Room type converters that turn dates, instants, string maps, point lists, string graphs and
 * mission objects into SQLite column values and back. Dates are stored as epoch milliseconds and
 * instants as epoch seconds, while the structured types become JSON text through the shared
 * Jackson mapper. Each pair of methods must stay inverse to the other, since Room calls one when
 * writing a column and the other when reading it.
 */
package ch.linia.liniaair.database

import androidx.room.TypeConverter
import ch.linia.liniaair.database.entities.Project
import ch.linia.mission_converter.mission_model.common.MissionV1Wrapper
import ch.linia.mission_converter.mission_model.common.MissionV2Wrapper
import ch.linia.mission_converter.mission_model.common.MissionWrapper
import ch.linia.mission_converter.mission_model.common.Point
import ch.linia.power.publicrestapi.jvm.android.model.MissionV2
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.common.graph.Network
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.time.Instant
import java.util.Date

class DateConverter {
    /**
     * Shared by every JSON converter below; the Kotlin module lets Jackson build Kotlin classes
     * through their constructors.
     */
    val mapper: ObjectMapper = jacksonObjectMapper()
    /**
     * Used only for writing V2 missions; reading them back goes through mapper.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(value) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    /**
     * Keeps whole seconds only, so an Instant 1.7 seconds past the epoch is stored as 1 and read
     * back as exactly 1 second.
     */
    @TypeConverter
    fun instantToSeconds(instant: Instant): Long {
        return instant.epochSecond
    }

    @TypeConverter
    fun secondsToInstant(l: Long): Instant {
        return Instant.ofEpochSecond(l)
    }


    @TypeConverter
    fun missionToNodeMappingToString(waypoints: Map<String, String>): String {
        return mapper.writeValueAsString(waypoints)
    }

    @TypeConverter
    fun stringToMissionToNodeMapping(string: String): Map<String, String> {
        return mapper.readValue(string, object : TypeReference<Map<String, String>>() {})
    }

    @TypeConverter
    fun pointsToString(waypoints: List<Point>?): String? {
        return if (waypoints != null) {
            mapper.writeValueAsString(waypoints)
        } else {
            null
        }
    }

    @TypeConverter
    fun stringToPoints(string: String?): List<Point> {
        // A missing value or a stored JSON null both yield an empty list
        return string?.let { _ ->
            mapper.readValue(string, object : TypeReference<List<Point>>() {})
        } ?: emptyList()
    }

    /**
     * Goes through Project.Companion.GraphDataClass rather than the graph itself, and
     * stringToNetwork rebuilds the graph with toNetwork, so the two must change together.
     */
    @TypeConverter
    fun networkToString(network: Network<String, String>): String {
        val data = Project.Companion.GraphDataClass(network)
        return mapper.writeValueAsString(data)
    }

    @TypeConverter
    fun stringToNetwork(string: String?): Network<String, String> {
        val data = mapper.readValue(string, Project.Companion.GraphDataClass::class.java)
        return data.toNetwork()
    }

    @TypeConverter
    fun missionToString(mission: MissionWrapper): String {
        // MissionWrapper is sealed, so these two branches cover every case and no else is needed.
        return when(mission) {
            is MissionV1Wrapper -> {
                mapper.writeValueAsString(mission)
            }
            is MissionV2Wrapper -> {
                val jsonAdapter: JsonAdapter<MissionV2> = moshi.adapter(MissionV2::class.java)
                val jsonMission = mission.missionV2
                jsonAdapter.toJson(jsonMission)
            }
        }
    }

    @TypeConverter
    fun stringToMission(string: String): MissionWrapper {
        val jsonNode: JsonNode = mapper.readTree(string)
        // Any JSON with a top-level mission key is read as the V1 wrapper; everything else is
        // taken as a bare MissionV2, which is how missionToString writes the V2 case, without its
        // wrapper.
        val isV1 = jsonNode.has("mission")
        return if(isV1) {
            mapper.treeToValue(jsonNode, MissionV1Wrapper::class.java)
        } else {
            val mission = mapper.treeToValue(jsonNode, MissionV2::class.java)
            MissionV2Wrapper(mission)
        }
    }
}
