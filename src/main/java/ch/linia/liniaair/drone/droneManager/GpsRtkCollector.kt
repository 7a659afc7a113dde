/*
 * Turns each GPS update into true when its fix type is RTK float or RTK fixed, and into false
 * otherwise.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.telemetry.Telemetry
import kotlinx.coroutines.flow.FlowCollector

internal class GpsRtkCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Telemetry.GpsInfo?> {
    override suspend fun emit(value: Telemetry.GpsInfo?) {
        // A null update gives false.
        val ft = value?.fixType
        collector.emit(ft == Telemetry.FixType.RTK_FLOAT || ft == Telemetry.FixType.RTK_FIXED)
    }
}
