package ch.linia.liniaair.ui.components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ch.linia.liniaair.flight.flightLogger.FlightLogger

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * Proxy to the [FlightLogger] instance
 *
 * Lets UI components log interactions with the user; each call is forwarded to the [FlightLogger]
 * within the [viewModelScope].
 */
class FlightLogViewModel @Inject constructor(
    private val flightLogger: FlightLogger
) : ViewModel(), FlightLog {

    /**
     * The call returns before the entry is written; work still pending when the view model is
     * cleared is cancelled and never logged.
     */
    override fun logUserInteraction(message: String) {
        viewModelScope.launch {
            flightLogger.logUserInteraction(message)
        }
    }

    override fun logDialogPresented(title: String) {
        viewModelScope.launch {
            flightLogger.logDialogPresented(title)
        }
    }
}
