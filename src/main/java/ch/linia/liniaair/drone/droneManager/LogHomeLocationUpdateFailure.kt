/*
 * Reports a failed home location update to the flight logger, when present, and to Timber as an
 * error.
 */
package ch.linia.liniaair.drone.droneManager

import dji.v5.common.error.IDJIError
import timber.log.Timber

internal suspend fun logHomeLocationUpdateFailure(droneManager: DroneManagerDJI, error: IDJIError) {
    droneManager.flightLogger?.logError("Home location update failed with error: $error")
    Timber.e("Home location update failed with error: $error")

}
