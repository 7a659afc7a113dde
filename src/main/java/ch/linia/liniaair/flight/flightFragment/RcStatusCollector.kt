/*
 * Converts each RC status into the drawable level of the connection icon.
 */
package ch.linia.liniaair.flight.flightFragment

import io.belvavik.telemetry.Telemetry

import kotlinx.coroutines.flow.FlowCollector

class RcStatusCollector(private val fragment: FlightFragmentMAVLink) :
    FlowCollector<Telemetry.RcStatus?> {
    override suspend fun emit(rcStatus: Telemetry.RcStatus?) {
        // A null status or an unavailable link gives level 0; otherwise the percent is truncated,
        // so 73.9 becomes 73.
        val progress: Int = if (rcStatus?.isAvailable == true) {
            // an unreported (NaN) strength on an available link shows as full signal
            rcStatus.signalStrengthPercent.let {
                if (!it.isNaN()) it.toInt() else 100
            }
        } else {
            0
        }
        // If the view has no drawable, nothing is updated.
        fragment.binding.RCconnectionStatus.drawable?.level = progress
    }
}
