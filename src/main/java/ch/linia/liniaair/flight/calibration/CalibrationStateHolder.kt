/*
 * Holds one shared calibration state as a StateFlow that starts at Initial, and sends every change
 * through a single logging setter so observers see each transition.
 */
package ch.linia.liniaair.flight.calibration

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import timber.log.Timber

@Singleton
class CalibrationStateHolder @Inject constructor() {
    /**
     * Kept private so that writes go only through the update methods, while readers get the
     * read-only view.
     */
    private val _calibrationState = MutableStateFlow<CalibrationState>(CalibrationState.Initial)
    val calibrationState: StateFlow<CalibrationState> = _calibrationState.asStateFlow()

    fun resetCalibration() {
        updateCalibrationState(CalibrationState.Initial)
    }

    fun updateCalibrationState(newState: CalibrationState) {
        Timber.d("Updating calibration state from ${_calibrationState.value} to $newState")
        _calibrationState.value = newState
    }

    fun updateToCalibrationFinishedState(newState: CalibrationState.AltitudeCalibrationFinished) {
        // The when narrows the interface to its two CalibrationState subclasses, which lets the
        // value pass as a CalibrationState.
        when (newState) {
            is CalibrationState.AltitudeCalibrated,
            is CalibrationState.FullyCalibrated -> updateCalibrationState(newState)
        }
    }
}
