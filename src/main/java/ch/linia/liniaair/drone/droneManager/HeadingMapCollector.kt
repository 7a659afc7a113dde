/*
 * Unpacks each heading sample to its degree value before forwarding it. An item of another type
 * throws ClassCastException.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.telemetry.Telemetry
import kotlinx.coroutines.flow.FlowCollector

internal class HeadingMapCollector<T>(private val downstream: FlowCollector<Double>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as Telemetry.Heading).headingDeg)
    }
}
