package ch.linia.liniaair.drone.droneManager

import ch.linia.mission_converter.mission_model.common.Point
import io.belvavik.System
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow

/**
 * Provides a flow of drone current location (latitude, longitude, relative altitude).
 */
internal suspend fun droneLocation(
    system: System
): Flow<Point> =
    system.telemetry.position.asFlow().map {
        // Altitude is relative to home, not absolute, so this Point's height differs in reference
        // from droneHomeLocation's.
        Point(
            it.latitudeDeg,
            it.longitudeDeg,
            it.relativeAltitudeM.toDouble()
        )
    }
