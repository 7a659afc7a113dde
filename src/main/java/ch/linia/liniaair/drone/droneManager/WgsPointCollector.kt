package ch.linia.liniaair.drone.droneManager

import ch.linia.mission_converter.mission_model.common.Point
import dji.sdk.keyvalue.value.common.LocationCoordinate2D
import kotlinx.coroutines.flow.FlowCollector

/**
 * This collector transforms the upstream LocationCoordinate2D into our custom Point.
 * If the coordinate is invalid or null, it emits a null Point.
 */
class WgsPointCollector(
    private val downstream: FlowCollector<Point?>,
    private val droneManager: DroneManagerDJI
) : FlowCollector<LocationCoordinate2D?> {

    override suspend fun emit(value: LocationCoordinate2D?) {
        // The null check runs first, so isValidWGS84 is only ever called with a non-null
        // coordinate.
        val point = if (value != null && droneManager.isValidWGS84(value)) {
            // Altitude is always 0.0; only latitude and longitude carry over.
            Point(
                value.latitude,
                value.longitude,
                0.0
            )
        } else {
            null
        }
        downstream.emit(point)
    }
}
