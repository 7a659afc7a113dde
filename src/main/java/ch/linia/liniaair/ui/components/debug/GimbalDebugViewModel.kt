/*
 * Lets a debug screen read the gimbal angles and point the gimbal relative to the drone through
 * the payload manager, with the results exposed as state flows. Each read replaces the angle text.
 * Each command is added to an in-memory log before it is sent, and its outcome is not recorded.
 */
package ch.linia.liniaair.ui.components.debug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalTime
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class GimbalDebugViewModel @Inject constructor(
    private val dronePayloadManager: DronePayloadManager
) : ViewModel() {

    private val _angles = MutableStateFlow("-")
    val angles: StateFlow<String> = _angles

    private val _commandLog = MutableStateFlow<List<String>>(emptyList())
    val commandLog: StateFlow<List<String>> = _commandLog

    fun readAngles() {
        viewModelScope.launch {
            val angles = dronePayloadManager.getGimbalAngles()
            // The text stays "-" until the first read finishes, and a null result shows "Not
            // available".
            _angles.value = angles?.toString() ?: "Not available"
        }
    }

    fun setAngleRelativeToDrone(pitch: Double, yaw: Double) {
        log("Setting pitch $pitch°, yaw $yaw° relative to drone")
        viewModelScope.launch {
            dronePayloadManager.setGimbalAngleRelativeToDrone(
                pitch, yaw
            )
        }
    }

    // Newest entries first, each prefixed with the time of day.
    private fun log(message: String) {
        // Dropping the nanoseconds makes toString give, for example, 14:05:07, but at a whole
        // minute it prints only 14:05.
        val timestamp = LocalTime.now().withNano(0).toString()
        _commandLog.value = listOf("$timestamp $message") + _commandLog.value
    }
}
