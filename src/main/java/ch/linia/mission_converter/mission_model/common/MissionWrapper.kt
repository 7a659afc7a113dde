package ch.linia.mission_converter.mission_model.common

import ch.linia.mission_converter.mission_model.v2.WaypointV2
import ch.linia.power.publicrestapi.jvm.android.model.CameraEnum
import ch.linia.power.publicrestapi.jvm.android.model.MissionV2

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Allows us to use the same code to interact with missionV1 and missionV2.
 * Json annotations are added to handle the deserialization of the correct version
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "\$schema")
@JsonSubTypes(
    JsonSubTypes.Type(value = MissionV1Wrapper::class, name = "https://dev.power.linia.ch/schemas/mission.v1.0.schema.json"),
    JsonSubTypes.Type(value = MissionV2Wrapper::class, name = "https://dev.power.linia.ch/schemas/mission.v2.0.schema.json")
)
/**
 * Sealed, so each when below is exhaustive; a new subtype needs a branch in every method and a
 * name in JsonSubTypes.
 */
sealed class MissionWrapper {
    fun getName(): String? {
        return when (this) {
            is MissionV1Wrapper -> {
                this.mission.name
            }
            is MissionV2Wrapper -> {
                this.missionV2.name
            }
        }
    }

    val goHomeAltitude: Double? get() {
        return when (this) {
            is MissionV1Wrapper -> {
                mission.goHomeAltitude
            }
            is MissionV2Wrapper -> {
                missionV2.goHomeAltitude
            }
        }
    }

    /**
     * V1 marks spans with its isLine flag; V2 compares the asset type to SPAN.
     */
    val isSpan: Boolean get() {
        return when (this) {
            is MissionV1Wrapper -> {
                this.mission.isLine
            }
            is MissionV2Wrapper -> {
                this.missionV2.assetType == MissionV2.AssetType.SPAN
            }
        }
    }

    fun takesImages(): Boolean {
        return when (this) {
            is MissionV1Wrapper -> {
                this.mission.waypoints.any { it.takesImages() }
            }
            is MissionV2Wrapper -> {
                // V2 waypoints are wrapped in WaypointV2 so the same takesImages rule applies to
                // both versions.
                this.missionV2.waypoints.any { WaypointV2(it).takesImages() }
            }
        }
    }

    fun size(): Int {
        return when (this) {
            is MissionV1Wrapper -> {
                this.mission.waypoints.size
            }
            is MissionV2Wrapper -> {
                this.missionV2.waypoints.size
            }
        }
    }

    fun hasPhaseOneP3Camera(): Boolean {
        return when (this) {
            is MissionV1Wrapper -> {
                // V1 has no camera type, so any vehicle profile containing P3 counts; missing
                // settings give false.
                this.mission.settings?.mission?.vehicleProfile?.contains("P3") ?: false
            }
            is MissionV2Wrapper -> {
                this.missionV2.cameraType == CameraEnum.PhaseOne_P3_80MM
            }
        }
    }

    /**
     * V1 checks the mission suffix, V2 the mission name; the match is case sensitive and null
     * gives false.
     */
    fun isLidarScan(): Boolean {
        val missionSuffix = when (this) {
            is MissionV1Wrapper -> {
                this.mission.settings?.mission?.missionSuffix
            }
            is MissionV2Wrapper -> {
                this.missionV2.name
            }
        }

        return missionSuffix?.contains("lidarscan") ?: false
    }

    fun lineName(): String? {
        return when (this) {
            is MissionV1Wrapper -> {
                // Takes the line of the first waypoint that has one; null when none do.
                mission.waypoints.firstNotNullOfOrNull { waypoint -> waypoint.parameters.line }
            }
            is MissionV2Wrapper -> {
                missionV2.metadata?.line
            }
        }
    }

    fun ownerName(): String? {
        return when (this) {
            is MissionV1Wrapper -> {
                mission.waypoints.firstNotNullOfOrNull { waypoint -> waypoint.parameters.owner }
            }
            is MissionV2Wrapper -> {
                missionV2.metadata?.owner
            }
        }
    }

    val calibrationPoint: CalibrationPoint? get() {
        return when (this) {
            is MissionV1Wrapper -> {
                // A point is built only when all three coordinates are present; the save elevation
                // is passed without a check.
                if (mission.calibrationElevation != null && mission.calibrationLatitude != null && mission.calibrationLongitude != null) {
                    CalibrationPoint(
                        mission.calibrationElevation,
                        mission.calibrationLatitude,
                        mission.calibrationLongitude,
                        mission.calibrationSaveElevation
                    )
                } else {
                    null
                }
            }
            is MissionV2Wrapper -> {
                // The safe elevation comes from the mission, not from the calibration point.
                missionV2.calibrationPoint?.let {
                    CalibrationPoint(
                        it.altitude,
                        it.latitude,
                        it.longitude,
                        missionV2.calibrationSafeElevation
                    )
                }
            }
        }
    }
}
