/*
 * Shows the vehicle's armed state in the flight view, collecting the flow only while the view is
 * at least started.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

suspend fun collectArmedState(fragment: FlightFragmentMAVLink, armedState: Flow<Boolean?>) =
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        armedState.collect(ArmedStateCollector(fragment))
    }
