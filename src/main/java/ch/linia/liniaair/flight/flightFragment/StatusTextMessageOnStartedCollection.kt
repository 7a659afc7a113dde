/*
 * Copies each status text string into the flight view's status text view while the fragment's view
 * is started.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ch.linia.liniaair.R
import kotlinx.coroutines.flow.Flow

class StatusTextMessageOnStartedCollection(
    private val fragment: Fragment,
    private val flow: Flow<String>,
    private val link: FlightFragmentMAVLink
) {
    suspend fun collectOnStarted() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { text ->
                link.binding.statusTextTextView.text = text.ifEmpty {
                    link.getString(R.string.status_text_empty)
                }
            }
        }
    }
}
