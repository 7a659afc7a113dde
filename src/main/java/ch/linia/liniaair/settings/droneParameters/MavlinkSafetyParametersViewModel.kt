package ch.linia.liniaair.settings.droneParameters

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink
import ch.linia.liniaair.drone.droneManager.mavlink.MavlinkAutopilotParameters
import ch.linia.liniaair.drone.droneManager.mavlink.MavlinkParameter
import ch.linia.liniaair.drone.droneManager.mavlink.MavlinkParameterValue
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * ViewModel for the MAVLink safety-parameters editor.
 *
 * Owns the current autopilot snapshot (null while no drone is connected) plus the in-flight
 * read/write machinery for individual parameters, bridging to [DroneManagerMAVLink].
 *
 * All drone access goes through a Mutex so reads and writes don't interleave.
 */
@HiltViewModel
class MavlinkSafetyParametersViewModel @Inject constructor(
    private val droneManager: DroneManagerMAVLink,
) : ViewModel() {

    private val droneAccess = Mutex()

    /** Current snapshot of the connected drone's safety parameters. Null while no drone. */
    private val _autopilot = MutableStateFlow<MavlinkAutopilotParameters?>(null)
    val autopilot: StateFlow<MavlinkAutopilotParameters?> = _autopilot.asStateFlow()

    /** Number of reloads requested so far. */
    private val _reloads = MutableStateFlow(0)
    val reloads: StateFlow<Int> = _reloads.asStateFlow()

    /** Number of parameter reads currently in flight. */
    private val readsInFlight = MutableStateFlow(0)

    /** True from [reload] until no read is in flight anymore. */
    private val _isReloading = MutableStateFlow(false)
    val isReloading: StateFlow<Boolean> = _isReloading.asStateFlow()

    /** Names of parameters whose write failed. */
    private val writeFailureChannel = Channel<String>()
    val writeFailures: Flow<String> = writeFailureChannel.receiveAsFlow()

    private var reloading: Job? = null

    init {
        // Refetch the autopilot snapshot on every connection emission; clear it when disconnected.
        droneManager.isConnected()
            .onEach { connected ->
                if (!connected) {
                    _autopilot.value = null
                    return@onEach
                }
                // Under the lock so the snapshot fetch doesn't interleave with parameter reads or
                // writes.
                val fetched = droneAccess.withLock { droneManager.autopilotParameters() }
                _autopilot.value = fetched
            }
            .launchIn(viewModelScope)
    }

    /** Bumps [reloads] and tracks the resulting reads in [isReloading]. */
    fun reload() {
        _reloads.update { it + 1 }
        // Cancel the previous tracker so only the latest reload clears isReloading.
        reloading?.cancel()
        reloading = viewModelScope.launch {
            _isReloading.value = true
            // Wait up to READ_START for a read to start, then until none is in flight.
            withTimeoutOrNull(READ_START) {
                readsInFlight.first { it > 0 }
            }
            readsInFlight.first { it == 0 }
            _isReloading.value = false
        }
    }

    /** Reads one parameter from the autopilot. */
    suspend fun read(parameter: MavlinkParameter.Numeric): MavlinkParameterValue {
        readsInFlight.update { it + 1 }
        try {
            // The count goes up before waiting for the lock, so reads queued behind a write
            // already count as in flight.
            return droneAccess.withLock { droneManager.readParameter(parameter) }
        } finally {
            // In finally so cancelled or failing reads still decrement; otherwise isReloading
            // could stay true.
            readsInFlight.update { it - 1 }
        }
    }

    /**
     * Writes one parameter to the autopilot then re-reads the fresh value.
     * On failure the parameter name is sent to [writeFailures].
     */
    suspend fun write(
        parameter: MavlinkParameter.Numeric,
        value: MavlinkParameterValue,
    ): MavlinkParameterValue = viewModelScope.async {
        // Lock is released before read(), since read() takes the same Mutex and Mutex is not
        // reentrant; holding it here would suspend forever.
        val ok = droneAccess.withLock { droneManager.writeParameter(parameter, value) }
        // Channel() has no buffer, so this suspends until a collector of writeFailures receives
        // the name.
        if (!ok) writeFailureChannel.send(parameter.name)
        // Re-read even after a failed write, so the caller gets the value the autopilot actually
        // holds.
        read(parameter)
    }.await()

    private companion object {
        val READ_START = 1.seconds
    }
}
