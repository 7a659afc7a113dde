package ch.linia.mission_converter.mission_model.v1

import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * Point for mission v1, additionally holding the altitude type reported by the mission.
 * The altitude type is not serialized.
 */
class Point(
    latitude: Double,
    longitude: Double,
    altitude: Double,
    @Deprecated("Even though this field is populated in MissionV1, the value here can not be trusted. Often it may report WGS84 even though its not.")
    @JsonIgnore
    val altitudeType: String? = null,
) : ch.linia.mission_converter.mission_model.common.Point(
    latitude = latitude,
    longitude = longitude,
    altitude = altitude,
)
