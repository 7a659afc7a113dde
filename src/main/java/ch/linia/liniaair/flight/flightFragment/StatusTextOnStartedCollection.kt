/*
 * Tints the flight view's warning icon by the severity of each status text received while the
 * fragment's view is started; the message text itself is not shown here.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ch.linia.liniaair.R
import io.belvavik.telemetry.Telemetry
import kotlinx.coroutines.flow.Flow

class StatusTextOnStartedCollection(
    private val fragment: Fragment,
    private val flow: Flow<Telemetry.StatusText?>,
    private val link: FlightFragmentMAVLink
) {
    suspend fun collectOnStarted() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect {
                // A null emission leaves the current tint unchanged.
                if (it != null) {
                    // Without a context, as when the fragment is detached, the colour cannot be
                    // resolved and the item is skipped.
                    link.context?.let { ctx ->
                        val color = when {
                            it.type < Telemetry.StatusTextType.WARNING -> {
                                R.color.uxsdk_blue
                            }
                            it.type == Telemetry.StatusTextType.WARNING -> {
                                R.color.uxsdk_yellow
                            }
                            it.type >= Telemetry.StatusTextType.ERROR -> {
                                R.color.red
                            }
                            else -> {
                                // Reached only for types ordered above WARNING and below ERROR.
                                R.color.white
                            }
                        }
                        val col = ContextCompat.getColor(ctx, color)
                        link.binding.warningIcon.drawable.setTint(col)
                    }
                }
            }
        }
    }
}
