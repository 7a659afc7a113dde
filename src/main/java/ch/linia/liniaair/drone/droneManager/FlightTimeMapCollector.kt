/*
 * Forwards each upstream flight-info item downstream as whole seconds since takeoff.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.info.Info
import kotlinx.coroutines.flow.FlowCollector

internal class FlightTimeMapCollector<T>(private val downstream: FlowCollector<Int>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Integer division truncates, so 2999 ms emits 2. A non-FlightInfo item throws
        // ClassCastException.
        downstream.emit(((value as Info.FlightInfo).durationSinceTakeoffMs.toInt()) / 1000)
    }
}
