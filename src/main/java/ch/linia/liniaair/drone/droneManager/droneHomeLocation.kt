package ch.linia.liniaair.drone.droneManager

import ch.linia.mission_converter.mission_model.common.Point
import io.belvavik.System
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow

/**
 * Provides a flow of drone home locations (latitude, longitude, absolute altitude).
 */
internal suspend fun droneHomeLocation(
    system: System
): Flow<Point> =
    system.telemetry.home.asFlow().map {
        // Altitude here is absolute, unlike the relative altitude in droneLocation, so compare the
        // two Points' heights only after conversion.
        Point(
            it.latitudeDeg,
            it.longitudeDeg,
            it.absoluteAltitudeM.toDouble()
        )
    }
