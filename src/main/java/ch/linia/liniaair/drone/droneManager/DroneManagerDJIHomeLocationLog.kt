/*
 * Adds to DroneManagerDJI a suspend extension that records a new home location's latitude and
 * longitude as an info entry in its flight logger, when one is set.
 */
package ch.linia.liniaair.drone.droneManager

import ch.linia.liniaair.flight.flightLogger.FlightLoggerDJI
import dji.sdk.keyvalue.value.common.LocationCoordinate2D

internal suspend fun DroneManagerDJI.logHomeLocationUpdate(newHomeLocation: LocationCoordinate2D) {
    // Reading flightLogger once into a local means the null check and the logging call use the
    // same value.
    val logger: FlightLoggerDJI? = flightLogger
    // When no logger is set, the update is silently not logged.
    logger?.logInfo("Home location updated to current controller location: ${newHomeLocation.latitude}, ${newHomeLocation.longitude}")
}
