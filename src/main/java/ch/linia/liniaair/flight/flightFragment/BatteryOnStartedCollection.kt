/*
 * Shows battery telemetry in the flight view: while the fragment's view is started, each battery
 * value sets the status text and the level of its leading compound drawable, and a null value
 * shows "?".
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ch.linia.liniaair.R
import io.belvavik.telemetry.Telemetry
import kotlinx.coroutines.flow.Flow

class BatteryOnStartedCollection(
    private val fragment: Fragment,
    private val flow: Flow<Telemetry.Battery?>,
    private val link: FlightFragmentMAVLink
) {
    suspend fun collectOnStarted() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect {
                link.binding.batteryStatus.text = it?.run {
                    link.getString(R.string.battery_status, this.remainingPercent, this.voltageV)
                } ?: "?"
                link.binding.batteryStatus.compoundDrawables[0]?.run {
                    level = when (val p = it?.remainingPercent?.toInt()) {
                        // A null or out-of-range percentage falls back to level 200; for example
                        // 87.6 truncates to level 87, while -1 or 150 gives 200.
                        null, !in 0..100 -> 200
                        else -> p
                    }
                }
            }
        }
    }
}
