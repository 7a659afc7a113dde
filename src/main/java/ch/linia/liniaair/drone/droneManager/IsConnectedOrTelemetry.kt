package ch.linia.liniaair.drone.droneManager

import timber.log.Timber

/**
 * Resolves the drone `connected` state as `isConnected || receivedTelemetry`, so that telemetry still being received
 * keeps the drone connected even when the MAVLink SDK reports no connection.
 *
 * @see DroneManagerMAVLink.TELEMETRY_TIMEOUT
 */
@Suppress("MaxLineLength")
internal fun isConnectedOrTelemetry(isConnected: Boolean, receivedTelemetry: Boolean): Boolean {
    // A connection reported by the SDK wins without logging; only the two disconnected cases warn.
    if (isConnected) return true
    if (receivedTelemetry) {
        Timber.w("MAVLink SDK reports no connection, but telemetry is still being received; treating the drone as connected (inconsistent connection state).")
    } else {
        Timber.w("Lost connection to the drone: the MAVLink SDK reports no connection and no telemetry has been received for ${DroneManagerMAVLink.TELEMETRY_TIMEOUT.inWholeSeconds} seconds.")
    }
    // isConnected is false here, so the result is just receivedTelemetry.
    return receivedTelemetry
}
