/*
 * Runs a debug flow that turns user-edited action XML into a mission, logs it, then uploads and
 * starts it on the drone. The XML is held as Compose state, and a status message and a busy flag
 * are published through read-only StateFlows for the UI to observe. uploadAndStart checks the
 * flight state first. It then generates, logs, uploads and reports in a coroutine, and clears the
 * busy flag in a finally block however that coroutine ends.
 */
package ch.linia.liniaair.ui.components.debug

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManager
import ch.linia.liniaair.flight.FlightMissionManager
import ch.linia.liniaair.flight.FlightMissionState
import ch.linia.liniaair.flight.flightLogger.FlightLogger
import ch.linia.liniaair.flight.missionGenerator.MissionGeneratorDJI
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DJIWpmlActionTestViewModel @Inject constructor(
    private val missionGenerator: MissionGeneratorDJI,
    private val droneMissionManager: DroneMissionManager,
    private val flightMissionManager: FlightMissionManager,
    private val flightLogger: FlightLogger
) : ViewModel() {

    /**
     * Compose state, so edits recompose the editor; its current text is what gets passed to the
     * generator.
     */
    var actionsXml by mutableStateOf(EXAMPLE_ACTIONS_XML)

    private val _status = MutableStateFlow<String?>(null)
    val status: StateFlow<String?> = _status.asStateFlow()

    private val _isBusy = MutableStateFlow(false)
    val isBusy: StateFlow<Boolean> = _isBusy.asStateFlow()

    fun uploadAndStart() {
        val missionState = flightMissionManager.flightMissionState.value
        // The check runs before launching, so in any non-Idle state only the status changes,
        // showing the state's class name.
        if (missionState != FlightMissionState.Idle) {
            _status.value = "Not possible while the flight state is ${missionState::class.simpleName}"
            return
        }
        viewModelScope.launch {
            _isBusy.value = true
            try {
                _status.value = "Generating…"
                try {
                    missionGenerator.generateWpmlActionTestMission(actionsXml)
                } catch (e: LiniaAirError) {
                    _status.value = e.message
                    return@launch
                }
                flightLogger.logPlanFile("wpml-action-test")
                flightLogger.logMissionUploadStarted()

                _status.value = "Uploading and starting…"
                val success = droneMissionManager.uploadAndStartMission()
                // A single Boolean comes back, so the status cannot tell an upload failure from a
                // start failure.
                _status.value = if (success) "Mission started" else "Upload or start failed"
            } finally {
                _isBusy.value = false
            }
        }
    }
}
