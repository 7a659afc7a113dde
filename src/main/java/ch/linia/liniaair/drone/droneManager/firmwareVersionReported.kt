package ch.linia.liniaair.drone.droneManager

import io.belvavik.System
import io.belvavik.info.Info
import kotlinx.coroutines.rx2.await

/**
 * Awaits the firmware version reported by the drone.
 */
internal suspend fun firmwareVersionReported(
    drone: System
): Info.Version = drone.info.version.await()
