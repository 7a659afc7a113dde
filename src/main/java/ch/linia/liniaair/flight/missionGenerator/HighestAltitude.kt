/*
 * Finds the highest point among mission paths or GPS coordinates, returning null for an empty
 * list, and turns its altitude into a whole-meter minimum for the maximum flight altitude.
 */
package ch.linia.liniaair.flight.missionGenerator

import ch.linia.mission_converter.mission_model.common.CoordinateList
import ch.linia.mission_converter.mission_model.common.MissionV1Wrapper
import ch.linia.mission_converter.mission_model.common.MissionV2Wrapper
import ch.linia.mission_converter.mission_model.common.PathWith
import ch.linia.mission_converter.mission_model.common.Point
import ch.linia.mission_converter.mission_model.v2.toPoint
import ch.linia.power.publicrestapi.jvm.android.model.GpsCoordinate
import kotlin.math.ceil

private const val MAX_ALTITUDE_SAFETY_MARGIN_METERS = 1.0

/**
 * The distinct JVM names stop the two list extensions from clashing after type erasure; waypoints
 * from both mission formats and raw coordinate lists are merged before the maximum is taken.
 */
@JvmName("findHighestAltitudePointOfPaths")
fun List<PathWith>.findHighestAltitudePoint(): Point? =
    flatMap { path ->
        when (path) {
            is CoordinateList -> path.coordinates.first.map { it.toPoint() }
            is PathWith.Mission -> when (val mission = path.mission.mission) {
                is MissionV1Wrapper -> mission.mission.waypoints.map { it.point }
                is MissionV2Wrapper -> mission.missionV2.waypoints.map { it.point.toPoint() }
            }
        }
    }.maxByOrNull { it.altitude }

@JvmName("findHighestAltitudePointOfCoordinates")
fun List<GpsCoordinate>.findHighestAltitudePoint(): Point? =
    this.maxByOrNull { it.altitude }?.toPoint()

/**
 * Adds the margin, then rounds up: 120.3 gives 122, and 120.0 gives 121.
 */
fun minimumMaxAltitudeFor(highestAltitude: Double): Int =
    ceil(highestAltitude + MAX_ALTITUDE_SAFETY_MARGIN_METERS).toInt()
