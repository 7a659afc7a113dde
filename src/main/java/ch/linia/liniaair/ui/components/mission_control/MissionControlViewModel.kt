/*
 * Runs the mission control screen's dialog flow and drone commands. It keeps one dialog state,
 * `_dialog`, and the chosen calibration mission and mode. It updates them from the flight mission
 * manager's error, state, calibration-ready and mission-finished flows, and from controller button
 * presses. A calibration goes through these steps: pick a nearby mission, pick a mode, confirm the
 * instructions, run the calibration, approve go-home and max altitudes, then fly. Each manager
 * error passes through `toDialog`. A height-limit error becomes a correction dialog that can carry
 * the pending safe-to-fly approval, so that approval resumes once the corrected altitudes are
 * applied.
 */
package ch.linia.liniaair.ui.components.mission_control

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.linia.liniaair.R
import ch.linia.liniaair.common.LiniaAirResult
import ch.linia.liniaair.common.LiniaAirUnitResult
import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.drone.ArmingState
import ch.linia.liniaair.drone.LocationState
import ch.linia.liniaair.drone.controllerManager.ControllerManager
import ch.linia.liniaair.drone.droneManager.DroneManager
import ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink
import ch.linia.liniaair.flight.FlightMissionManager
import ch.linia.liniaair.flight.FlightMissionState
import ch.linia.liniaair.flight.calibration.CalibrationState
import ch.linia.liniaair.flight.calibration.LidarBasedCalibrationManager.LidarCalibrationAvailability
import ch.linia.liniaair.flight.calibration.LidarBasedCalibrationManager.MeasuredCalibration
import ch.linia.liniaair.flight.missionGenerator.minimumMaxAltitudeFor
import ch.linia.liniaair.settings.CalibrationMode
import ch.linia.liniaair.settings.SettingsCheckUtil
import ch.linia.liniaair.ui.components.mission_control.dialogs.MissionControlDialog
import ch.linia.mission_converter.dji.wpml.camera.calibration.ringValueMeasurementHeights
import ch.linia.mission_converter.mission_model.common.MissionWithId
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MissionControlViewModel @Inject constructor(
    private val flightMissionManager: FlightMissionManager,
    private val droneManager: DroneManager,
    private val settingsCheckUtil: SettingsCheckUtil,
    private val controllerManager: ControllerManager,
    locationState: LocationState,
) : ViewModel() {
    /**
     * The chosen calibration mission. `selectCalibrationMission` and `fallBackToManualCalibration`
     * set it, and `clearCalibrationSelection` resets it. `startCalibration` reads it and falls
     * back to the selection flow when it is null. `toFallbackDialog` also needs it to offer a
     * manual fallback.
     */
    val selectedCalibrationMission = MutableStateFlow<MissionWithId?>(null)
    /**
     * Null means no mode is chosen yet. In that case `startCalibration` shows the mode selection
     * dialog instead of calibrating.
     */
    private val _selectedCalibrationMode = MutableStateFlow<CalibrationMode.Selectable?>(null)
    val selectedCalibrationMode: StateFlow<CalibrationMode.Selectable?> = _selectedCalibrationMode.asStateFlow()
    /**
     * The single dialog slot shared by every method here. `None` means no dialog is open, and
     * `pressControlButton` requires that state before it acts.
     */
    internal val _dialog = MutableStateFlow<MissionControlDialog>(MissionControlDialog.None)
    val dialog: StateFlow<MissionControlDialog> = _dialog.asStateFlow()

    init {
        viewModelScope.launch {
            // Null errors are ignored. A new error replaces the current dialog only when that
            // dialog's `showsError` is true; otherwise the current dialog stays. `update` may run
            // the lambda again if `_dialog` changes at the same moment.
            flightMissionManager.error.collect { error ->
                if (error != null) {
                    _dialog.update { it.takeUnless(MissionControlDialog::showsError) ?: error.toDialog() }
                }
            }
        }
        viewModelScope.launch {
            // A `Calibrating` state opens the safe-to-fly dialog only when no dialog is open and
            // the calibration state is `AltitudeCalibrationFinished`. Any other calibration state
            // hits `return@collect` and waits for the next emission.
            flightMissionManager.flightMissionState.collect { state ->
                if (state is FlightMissionState.Calibrating && _dialog.value == MissionControlDialog.None) {
                    showSafeToFlyDialog(
                        calibration = state.calibrationState as? CalibrationState.AltitudeCalibrationFinished
                            ?: return@collect,
                    )
                }
                // Once the ring value measurement dialog has led to a `Ready` state, the dialog is
                // closed automatically.
                if (state is FlightMissionState.Ready && _dialog.value is MissionControlDialog.RingValueMeasurementSafeToFly) {
                    dismissDialog()
                }
            }
        }
        viewModelScope.launch {
            // Each calibration-ready signal closes the open dialog, except error and lidar error
            // dialogs, so failures stay visible to the user.
            flightMissionManager.calibrationReady.collect {
                if (_dialog.value !is MissionControlDialog.Error &&
                    _dialog.value !is MissionControlDialog.LidarCalibrationError
                ) {
                    dismissDialog()
                }
            }
        }
        viewModelScope.launch {
            // The selection is cleared before the finished dialog shows, so the next calibration
            // starts from mission selection.
            flightMissionManager.missionFinished.collect {
                clearCalibrationSelection()
                _dialog.value = MissionControlDialog.MissionFinished
            }
        }
        viewModelScope.launch {
            // The controller's hardware button goes through the same checks as the on-screen
            // button.
            controllerManager.pressStartOrCalibrationButtonFlow.collect { pressControlButton() }
        }
    }

    /**
     * The selection is cleared at once, before the suspended reset runs.
     */
    fun resetFlightMission() {
        clearCalibrationSelection()
        viewModelScope.launch {
            flightMissionManager.reset()
        }
    }

    internal fun pressControlButton() {
        // Presses are ignored while any dialog is open or the drone is disconnected, so a button
        // press can never skip a pending confirmation.
        if (_dialog.value != MissionControlDialog.None || !isDroneConnected.value) return
        // `controlButtonState` starts lazily with `Disabled`. Until it has had a collector, its
        // value is `Disabled` and a press does nothing.
        when (val state = controlButtonState.value) {
            is MissionControlButtonState.Initial -> state.onPress()
            is MissionControlButtonState.Paused -> state.onPress()
            is MissionControlButtonState.Running -> state.onPress()
            is MissionControlButtonState.AwaitingCalibration -> state.onPress()
            MissionControlButtonState.Disabled, MissionControlButtonState.Loading -> Unit
        }
    }

    /**
     * The confirmation dialog opens at once with null missions, meaning they are still loading.
     * The launched lookup then fills them in.
     */
    fun startCalibrationFlow() {
        _dialog.value = MissionControlDialog.CalibrationPointConfirmation(null)
        viewModelScope.launch {
            when (val missions = flightMissionManager.getNearestCalibrationMissions()) {
                is LiniaAirResult.Success ->
                    _dialog.update {
                        // The result is applied only if the user is still in the confirmation or
                        // selection dialog. If the user has moved on or dismissed it, that dialog
                        // is kept unchanged. An error, by contrast, replaces whatever dialog is
                        // open.
                        when (it) {
                            is MissionControlDialog.CalibrationPointConfirmation ->
                                it.copy(nearbyMissions = missions.data)

                            is MissionControlDialog.CalibrationPointSelection ->
                                it.copy(nearbyMissions = missions.data)

                            else -> it
                        }
                    }

                is LiniaAirResult.Error -> _dialog.value = missions.error.toDialog()
            }
        }
    }

    fun showCalibrationPointSelection(nearbyMissions: List<MissionWithId>) {
        _dialog.value = MissionControlDialog.CalibrationPointSelection(nearbyMissions)
    }

    fun confirmInstructions(dialog: MissionControlDialog.CalibrationInstructions) {
        // Repeated or stale confirmations are ignored. The call does nothing if this dialog is
        // already loading or is no longer the current one, compared with `!=`.
        if (dialog.isLoading || _dialog.value != dialog) return
        when (val calibrationMode = dialog.calibrationMode) {
            // Manual mode starts nothing here. It only checks RTK, which either closes the dialog
            // or shows the RTK calibration warning.
            CalibrationMode.Manual -> checkRtk()
            is CalibrationMode.AutomaticAltitude -> {
                // `isLoading` is set before starting, so a second confirm of the same dialog is
                // rejected by the guard above.
                _dialog.value = dialog.copy(isLoading = true)
                startCalibration()
            }

            is CalibrationMode.FullyAutomatic -> {
                _dialog.value = dialog.copy(isLoading = true)
                startCalibration()
            }
        }
    }

    fun dismissDialog() {
        _dialog.value = MissionControlDialog.None
    }

    /**
     * If the flight state already has an altitude calibration, the selection is kept so the
     * calibration can continue.
     */
    fun dismissCalibrationDialog() {
        dismissDialog()
        if (!flightMissionManager.flightMissionState.value.hasAltitudeCalibration) {
            clearCalibrationSelection()
        }
    }

    /**
     * The mission is stored before the mode is resolved, because `startCalibration` later reads
     * it. With a fixed mode in settings, the mode selection dialog is skipped and the instructions
     * open directly.
     */
    fun selectCalibrationMission(calibrationMission: MissionWithId) {
        selectedCalibrationMission.value = calibrationMission
        when (val calibrationMode = settingsCheckUtil.getCalibrationMode()) {
            CalibrationMode.AskEveryTime -> _dialog.value = MissionControlDialog.CalibrationModeSelection
            is CalibrationMode.Selectable -> selectCalibrationMode(calibrationMode)
        }
    }

    fun selectCalibrationMode(calibrationMode: CalibrationMode.Selectable) {
        _selectedCalibrationMode.value = calibrationMode
        _dialog.value = MissionControlDialog.CalibrationInstructions(calibrationMode)
    }

    /**
     * Switches the given mission to `Manual` mode and shows the manual instructions, ready for
     * `confirmInstructions`.
     */
    fun fallBackToManualCalibration(calibrationMission: MissionWithId) {
        dismissDialog()
        selectedCalibrationMission.value = calibrationMission
        _selectedCalibrationMode.value = CalibrationMode.Manual
        _dialog.value = MissionControlDialog.CalibrationInstructions(CalibrationMode.Manual)
    }

    /**
     * Warnings are shown one at a time, and each ignore drops the first one. For example, three
     * warnings become two, then one. Ignoring the last one starts the calibration with
     * `ignoreWarnings` set, so the same warnings are not shown again.
     */
    fun ignoreLidarCalibrationWarning(warningDialog: MissionControlDialog.LidarCalibrationWarning) {
        val remainingWarnings = warningDialog.warnings.drop(1)
        if (remainingWarnings.isNotEmpty()) {
            _dialog.value = warningDialog.copy(warnings = remainingWarnings)
            return
        }

        dismissDialog()
        startAutomaticCalibration(
            calibrationMission = warningDialog.calibrationMission,
            onlyAltitudeCalibration = warningDialog.onlyAltitudeCalibration,
            ignoreWarnings = true,
        )
    }

    internal fun clearCalibrationSelection() {
        selectedCalibrationMission.value = null
        _selectedCalibrationMode.value = null
    }

    /**
     * Fills in any missing choice before calibrating. With no mission, the selection flow
     * restarts. With no mode, the mode dialog opens. Otherwise the call dispatches on the mode.
     */
    internal fun startCalibration() {
        val mission = selectedCalibrationMission.value ?: run {
            startCalibrationFlow()
            return
        }
        val mode = _selectedCalibrationMode.value
        if (mode == null) {
            _dialog.value = MissionControlDialog.CalibrationModeSelection
            return
        }

        when (mode) {
            CalibrationMode.Manual -> startManualCalibration(mission)
            is CalibrationMode.AutomaticAltitude -> startAutomaticCalibration(
                calibrationMission = mission,
                onlyAltitudeCalibration = true,
            )

            is CalibrationMode.FullyAutomatic -> startAutomaticCalibration(
                calibrationMission = mission,
                onlyAltitudeCalibration = false,
            )
        }
    }

    /**
     * First asks whether lidar calibration is possible. If not, the reason becomes a dialog. If it
     * is possible but has warnings not yet ignored, the warning dialog opens. Otherwise the
     * calibration is measured, and a success opens the safe-to-fly dialog with the measurement
     * attached.
     */
    private fun startAutomaticCalibration(
        calibrationMission: MissionWithId,
        onlyAltitudeCalibration: Boolean,
        ignoreWarnings: Boolean = false,
    ) {
        viewModelScope.launch {
            when (val availability = flightMissionManager.isLidarCalibrationAvailable(
                calibrationMission,
                onlyAltitudeCalibration,
            )) {
                is LidarCalibrationAvailability.NotAvailable ->
                    _dialog.value = availability.reason.toDialog()

                is LidarCalibrationAvailability.Available -> {
                    if (!ignoreWarnings && availability.warnings.isNotEmpty()) {
                        _dialog.value = MissionControlDialog.LidarCalibrationWarning(
                            warnings = availability.warnings,
                            calibrationMission = calibrationMission,
                            onlyAltitudeCalibration = onlyAltitudeCalibration,
                        )
                        // Stops here so that no measurement runs until every warning has been
                        // ignored.
                        return@launch
                    }

                    when (
                        val measuredCalibration = flightMissionManager.measureLidarBasedCalibration(
                            calibrationMission,
                            onlyAltitudeCalibration,
                        )
                    ) {
                        is LiniaAirResult.Success ->
                            showSafeToFlyDialog(
                                calibration = measuredCalibration.data.calibration,
                                measuredLidarCalibration = measuredCalibration.data,
                            )

                        is LiniaAirResult.Error ->
                            _dialog.value = measuredCalibration.error.toDialog()
                    }
                }
            }
        }
    }

    /**
     * Runs the altitude part of the manual calibration first. Its result feeds the safe-to-fly
     * dialog, which leads on to the lat/lng calibration flight.
     */
    private fun startManualCalibration(calibrationMission: MissionWithId) {
        viewModelScope.launch {
            when (
                val altitudeCalibration = flightMissionManager.startManualCalibrationByDoingAltitudeCalibration(
                    calibrationMission
                )
            ) {
                is LiniaAirResult.Success -> showSafeToFlyDialog(altitudeCalibration.data)
                is LiniaAirResult.Error -> _dialog.value = altitudeCalibration.error.toDialog()
            }
        }
    }

    fun flyToCalibrationPoint(calibration: CalibrationState.AltitudeCalibrated) {
        // The dialog is closed before the flight starts. A dialog returns only if the flight
        // reports an error.
        dismissDialog()
        viewModelScope.launch {
            val flyToCalibrationPointResult = flightMissionManager.flyToCalibrationPoint(calibration)
            if (flyToCalibrationPointResult is LiniaAirUnitResult.Error) {
                _dialog.value = flyToCalibrationPointResult.error.toDialog()
            }
        }
    }

    /**
     * Success needs no dialog change here. Later steps follow from the manager's state flows.
     */
    internal fun doLatLngCalibration(altitudeCalibration: CalibrationState.AltitudeCalibrationFinished) {
        viewModelScope.launch {
            when (
                val latLngCalibration = flightMissionManager.doManualLatLngCalibration(altitudeCalibration)
            ) {
                is LiniaAirResult.Success -> Unit
                is LiniaAirResult.Error ->
                    _dialog.value = latLngCalibration.error.toDialog()
            }
        }
    }

    fun startMission(readyState: FlightMissionState.Ready) {
        viewModelScope.launch {
            flightMissionManager.startMission(readyState)
        }
    }

    /**
     * Builds the altitude suggestions. The mission used for the minimum max altitude is the lidar
     * route mission if one was measured. Otherwise it is the manual calibration flight for a
     * manual `AltitudeCalibrated` state, and null in any other case.
     */
    internal fun showSafeToFlyDialog(
        calibration: CalibrationState.AltitudeCalibrationFinished,
        measuredLidarCalibration: MeasuredCalibration? = null,
    ) {
        viewModelScope.launch {
            val goHomeAltitude = flightMissionManager.goHomeAltitudeForSelectedMissions(calibration)
            val mission = measuredLidarCalibration?.missionToCalibrationPoint?.mission
                ?: (calibration as? CalibrationState.AltitudeCalibrated)
                    ?.takeIf { it.isManualCalibration }
                    ?.let { flightMissionManager.manualCalibrationFlight(it) }
            val minimumRequiredMaxAltitude =
                flightMissionManager.minimumMaxAltitudeForSelectedMissions(calibration, mission)
            // The manager's go-home altitude is used, or else the drone's current one, raised to
            // at least `minimumRthHeight`. For example, null, a drone value of 30 and a minimum of
            // 40 give 40.
            val suggestedGoHomeHeight =
                (goHomeAltitude ?: droneManager.goHomeHeightInMeters())
                    .coerceAtLeast(settingsCheckUtil.minimumRthHeight)
            // The drone's current max altitude wins if it is known. Otherwise the larger of the
            // required minimum and the go-home altitude is used, for example 80 over 60 gives 80.
            // If both are null, the suggested go-home height is used.
            val suggestedMaxFlightHeight =
                droneManager.maxAltitudeInMeters()
                    ?: listOfNotNull(
                        minimumRequiredMaxAltitude,
                        goHomeAltitude,
                    ).maxOrNull()
                    ?: suggestedGoHomeHeight

            _dialog.value = MissionControlDialog.SafeToFly(
                suggestedGoHomeAltitude = suggestedGoHomeHeight,
                suggestedMaxAltitude = suggestedMaxFlightHeight,
                minimumMaxAltitude = minimumRequiredMaxAltitude,
                measuredLidarCalibration = measuredLidarCalibration,
            )
        }
    }

    fun startRingValueMeasurement() {
        viewModelScope.launch {
            val suggestedGoHomeHeight = droneManager.goHomeHeightInMeters()
            // The required max altitude comes from the highest ring value measurement height.
            val minimumMaxAltitude = minimumMaxAltitudeFor(ringValueMeasurementHeights.max())
            _dialog.value = MissionControlDialog.RingValueMeasurementSafeToFly(
                suggestedGoHomeHeight,
                minimumMaxAltitude,
            )
        }
    }

    fun confirmRingValueMeasurement(
        dialog: MissionControlDialog.RingValueMeasurementSafeToFly,
        goHomeAltitude: Int,
        maxAltitude: Int,
    ) {
        // The same double-submit guard as in the other confirm methods. The dialog's own minimum
        // max altitude is passed on, so the drone update can check against it.
        if (dialog.isApplying || _dialog.value != dialog) return
        _dialog.value = dialog.copy(isApplying = true)
        applySafeToFly(dialog, goHomeAltitude, maxAltitude, dialog.minimumMaxAltitude)
    }

    fun confirmSafeToFly(
        dialog: MissionControlDialog.SafeToFly,
        goHomeAltitude: Int,
        maxAltitude: Int,
    ) {
        if (dialog.isApplying || _dialog.value != dialog) return
        // The entered values are stored in the shown dialog so it displays them while they are
        // being applied. The dialog as received is what becomes the approval.
        _dialog.value = dialog.copy(
            suggestedGoHomeAltitude = goHomeAltitude,
            suggestedMaxAltitude = maxAltitude,
            isApplying = true,
        )
        applySafeToFly(dialog, goHomeAltitude, maxAltitude, dialog.minimumMaxAltitude)
    }

    /**
     * Writes both altitudes to the drone. On success, the flow continues in `onSafeToFlyApproved`.
     * On error, a resulting height-limit correction dialog keeps this approval, so
     * `correctHeightLimit` can resume it.
     */
    private fun applySafeToFly(
        approval: MissionControlDialog.SafeToFlyApproval,
        returnToHomeAltitude: Int,
        maxFlightAltitude: Int,
        minimumMaxAltitude: Int?,
    ) {
        viewModelScope.launch {
            when (
                val updateResult = droneManager.updateGoHomeAndMaxAltitude(
                    returnToHomeAltitude,
                    maxFlightAltitude,
                    minimumMaxAltitude,
                )
            ) {
                is LiniaAirResult.Success -> onSafeToFlyApproved(approval)
                is LiniaAirResult.Error -> _dialog.value =
                    updateResult.error.toDialog().withPendingSafeToFly(approval)
            }
        }
    }

    /**
     * The order of the branches matters. The ring value measurement comes first. Next, a `Ready`
     * or flying mission starts or restarts through the RTK check. Next, a manual altitude
     * calibration opens the lat/lng calibration flight dialog. Next, a measured lidar calibration
     * flies the calibration. Anything else just closes the dialog.
     */
    private fun onSafeToFlyApproved(approval: MissionControlDialog.SafeToFlyApproval) {
        val measuredLidarCalibration = (approval as? MissionControlDialog.SafeToFly)?.measuredLidarCalibration
        val flightMissionState = flightMissionManager.flightMissionState.value
        val calibrationState = (flightMissionState as? FlightMissionState.Calibrating)?.calibrationState
        when {
            approval is MissionControlDialog.RingValueMeasurementSafeToFly ->
                {
                    dismissDialog()
                    viewModelScope.launch {
                        flightMissionManager.startRingValueMeasurementMission()
                    }
                }

            flightMissionState is FlightMissionState.Ready ||
                flightMissionState is FlightMissionState.FlyingMission -> startMissionFlight()

            calibrationState is CalibrationState.AltitudeCalibrated && calibrationState.isManualCalibration ->
                _dialog.value = MissionControlDialog.LatLngCalibrationFlight(calibrationState)

            measuredLidarCalibration != null -> {
                dismissDialog()
                flyLidarBasedCalibration(measuredLidarCalibration)
            }

            else -> dismissDialog()
        }
    }

    /**
     * Only an error from the lidar calibration flight opens a dialog.
     */
    private fun flyLidarBasedCalibration(measuredCalibration: MeasuredCalibration) {
        viewModelScope.launch {
            val flyToCalibrationPointResult = flightMissionManager.flyLidarBasedCalibration(measuredCalibration)
            if (flyToCalibrationPointResult is LiniaAirUnitResult.Error) {
                _dialog.value = flyToCalibrationPointResult.error.toDialog()
            }
        }
    }

    fun recheckRtk() {
        checkRtk()
    }

    fun retryStartMissionFlight() {
        startMissionFlight()
    }

    fun startMissionFlightWithoutRtk() {
        startMissionFlight(ignoreRtkWarning = true)
    }

    /**
     * Used by the manual instructions and by `recheckRtk`. If RTK is not ready, the calibration
     * warning stays open so the user can check again; otherwise the dialog closes.
     */
    private fun checkRtk() {
        if (!isRtkReadyForFlight()) {
            _dialog.value = MissionControlDialog.RtkWarningCalibrationFlight
            return
        }

        dismissDialog()
    }

    /**
     * `ignoreRtkWarning` skips the RTK check, as used by `startMissionFlightWithoutRtk`. States
     * other than `Ready` or `FlyingMission` only close the dialog.
     */
    private fun startMissionFlight(ignoreRtkWarning: Boolean = false) {
        if (!ignoreRtkWarning && !isRtkReadyForFlight()) {
            _dialog.value = MissionControlDialog.RtkWarningMissionFlight
            return
        }

        dismissDialog()
        when (val flightMissionState = flightMissionManager.flightMissionState.value) {
            is FlightMissionState.Ready -> startMission(flightMissionState)
            is FlightMissionState.FlyingMission -> restartMission(flightMissionState)
            else -> Unit
        }
    }

    /**
     * A `DroneManagerMAVLink` always counts as ready. Any other drone manager is asked directly.
     */
    private fun isRtkReadyForFlight(): Boolean =
        droneManager is DroneManagerMAVLink || droneManager.isRtkReadyForFlight()

    fun restartMission(flyingState: FlightMissionState.FlyingMission) {
        viewModelScope.launch {
            flightMissionManager.restartMission(flyingState)
        }
    }

    fun pauseMission() {
        viewModelScope.launch {
            flightMissionManager.pause()
        }
    }

    fun resumeMission() {
        viewModelScope.launch {
            flightMissionManager.resume()
        }
    }

    /**
     * Applies altitudes corrected after a height-limit error. It uses the same guard and in-dialog
     * value update as `confirmSafeToFly`. A new error keeps the pending approval, so a retry can
     * still resume it.
     */
    fun correctHeightLimit(
        dialog: MissionControlDialog.HeightLimitCorrection,
        goHomeAltitude: Int,
        maxAltitude: Int,
    ) {
        if (dialog.isApplying || _dialog.value != dialog) return

        _dialog.value = dialog.copy(
            suggestedGoHomeAltitude = goHomeAltitude,
            suggestedMaxAltitude = maxAltitude,
            isApplying = true,
        )

        viewModelScope.launch {
            when (
                val updateResult = droneManager.updateGoHomeAndMaxAltitude(
                    goHomeAltitude,
                    maxAltitude,
                    dialog.minimumMaxAltitude,
                )
            ) {
                is LiniaAirResult.Error ->
                    _dialog.value = updateResult.error.toDialog()
                        .withPendingSafeToFly(dialog.pendingSafeToFly)

                is LiniaAirResult.Success -> {
                    // A pending approval resumes the interrupted safe-to-fly step instead of the
                    // state-based continuation below.
                    val pendingSafeToFly = dialog.pendingSafeToFly
                    if (pendingSafeToFly != null) {
                        onSafeToFlyApproved(pendingSafeToFly)
                        return@launch
                    }

                    dismissDialog()
                    // Without a pending approval, the next step depends on the state. A manual
                    // altitude calibration flies to the calibration point, `Ready` starts the
                    // mission, and `FlyingMission` restarts it.
                    when (val flightMissionState = flightMissionManager.flightMissionState.value) {
                        is FlightMissionState.Calibrating -> when (
                            val calibrationState = flightMissionState.calibrationState
                        ) {
                            is CalibrationState.AltitudeCalibrated ->
                                if (calibrationState.isManualCalibration) {
                                    flyToCalibrationPoint(calibrationState)
                                }

                            else -> Unit
                        }

                        is FlightMissionState.Ready -> startMission(flightMissionState)
                        is FlightMissionState.FlyingMission -> restartMission(flightMissionState)
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Only a height-limit correction dialog can hold a pending approval. Any other dialog is
     * returned unchanged, and the approval is dropped.
     */
    private fun MissionControlDialog.withPendingSafeToFly(
        pendingSafeToFly: MissionControlDialog.SafeToFlyApproval?,
    ): MissionControlDialog =
        when (this) {
            is MissionControlDialog.HeightLimitCorrection -> copy(pendingSafeToFly = pendingSafeToFly)
            else -> this
        }

    /**
     * A `when` expression with no `else`, so any new `LiniaAirError` subtype needs a branch here.
     * Height-limit and lidar errors get dialogs the user can act on; every other error becomes a
     * plain error dialog.
     */
    internal suspend fun LiniaAirError.toDialog(): MissionControlDialog =
        when (this) {
            is LiniaAirError.HeightLimit -> toCorrectionDialog()
            is LiniaAirError.LidarCalibration -> toFallbackDialog()
            is LiniaAirError.ManualCalibration,
            is LiniaAirError.Dji,
            is LiniaAirError.Mavlink,
            is LiniaAirError.Mission,
            is LiniaAirError.Unknown,
            is LiniaAirError.Timeout,
            -> MissionControlDialog.Error(this)
        }

    /**
     * The manual fallback needs the selected mission. Without one, the error is shown as a plain
     * error dialog.
     */
    private fun LiniaAirError.LidarCalibration.toFallbackDialog(): MissionControlDialog {
        val mission = selectedCalibrationMission.value ?: return MissionControlDialog.Error(this)
        return MissionControlDialog.LidarCalibrationError(this, mission)
    }

    /**
     * Missing suggestions are filled in from the drone. If neither the error nor the drone gives a
     * max altitude, the suggested go-home height is used, for example 50 for both.
     */
    private suspend fun LiniaAirError.HeightLimit.toCorrectionDialog(): MissionControlDialog.HeightLimitCorrection {
        val suggestedGoHome = suggestedGoHomeHeight ?: droneManager.goHomeHeightInMeters()
        val suggestedMaxFlight = suggestedMaxFlightHeight
            ?: droneManager.maxAltitudeInMeters()
            ?: suggestedGoHome
        return MissionControlDialog.HeightLimitCorrection(
            message = message.orEmpty(),
            suggestedGoHomeAltitude = suggestedGoHome,
            suggestedMaxAltitude = suggestedMaxFlight,
            minimumMaxAltitude = minimumMaxAltitude,
        )
    }

    /**
     * `pressControlButton` reads its `.value` to decide whether a press is allowed.
     */
    val isDroneConnected: StateFlow<Boolean> = droneManager.isConnected

    /**
     * Eagerly keeps .value current even with no collectors, so the calibration mode dialog opens
     * with the current value.
     */
    val isLaunchLocationUnknown = locationState.armingState.map {
        it == ArmingState.ArmedAtUnknownLocation
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val isDroneFlying: StateFlow<Boolean> = locationState.isDroneFlying

    /**
     * Only a new flightMissionState re-evaluates this; MissionControlViewModelSpecialFlow maps each
     * state to the button.
     */
    val controlButtonState = MissionControlViewModelSpecialFlow(flightMissionManager.flightMissionState, this)
        .stateIn(viewModelScope, SharingStarted.Lazily, MissionControlButtonState.Disabled)
}
