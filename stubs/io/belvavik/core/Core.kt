// Stand-in for the MAVLink client's core plugin: whether the simulated vehicle answers.
package io.belvavik.core

import io.belvavik.SimulatedVehicle
import io.reactivex.Flowable

class Core internal constructor(private val vehicle: SimulatedVehicle) {
    data class ConnectionState(val isConnected: Boolean)

    val connectionState: Flowable<ConnectionState> get() = vehicle.sample(evenDisconnected = true) { ConnectionState(connected) }.distinctUntilChanged()
}
