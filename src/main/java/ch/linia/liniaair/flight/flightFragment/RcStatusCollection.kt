/*
 * Drives the RC connection icon from the RC status flow, collecting only while the fragment's view
 * is started and stopping below that.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import io.belvavik.telemetry.Telemetry

import kotlinx.coroutines.flow.Flow

suspend fun collectRcStatus(fragment: FlightFragmentMAVLink, rcStatus: Flow<Telemetry.RcStatus?>) =
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        rcStatus.collect(RcStatusCollector(fragment))
    }
