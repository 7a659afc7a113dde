/*
 * Turns each armed-state value from the flow into the text of the armed label.
 */
package ch.linia.liniaair.flight.flightFragment

import android.annotation.SuppressLint

import kotlinx.coroutines.flow.FlowCollector

@SuppressLint("SetTextI18n")
class ArmedStateCollector(private val fragment: FlightFragmentMAVLink) : FlowCollector<Boolean?> {
    override suspend fun emit(isArmed: Boolean?) {
        fragment.binding.armed.text = when (isArmed) {
            true -> "ARMED"
            false -> "UNARMED"
            else -> "?"
        }
    }
}
