/*
 * Turns the current mission-control dialog state into at most one dialog composable and connects
 * that dialog's buttons to view-model calls. Data such as warnings, missions, altitudes and
 * loading flags comes from the state object itself. Two values, the unknown launch location and
 * whether the drone is flying, are read from view-model flows with collectAsState instead. The
 * code here changes no state: every user action is handed to the view model, and which dialog
 * comes next depends on it.
 */
package ch.linia.liniaair.ui.components.mission_control.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import ch.linia.liniaair.ui.components.mission_control.MissionControlViewModel

@Composable
fun MissionControlDialogs(dialog: MissionControlDialog, viewModel: MissionControlViewModel) {
    // The None branch emits nothing, so no dialog is on screen in that state.
    when (dialog) {
        is MissionControlDialog.None -> {
            // Render nothing
        }
        is MissionControlDialog.Error -> {
            // Dismissal here goes through dismissDialog, while most calibration dialogs below call
            // dismissCalibrationDialog instead.
            MissionControlErrorDialog(
                error = dialog.error,
                onDismiss = { viewModel.dismissDialog() }
            )
        }
        is MissionControlDialog.LidarCalibrationError -> {
            // The calibration mission is taken from the dialog state, so falling back to manual
            // calibration works on the mission that failed.
            LidarCalibrationErrorDialog(
                error = dialog.error,
                onCalibrateManually = { viewModel.fallBackToManualCalibration(dialog.calibrationMission) },
                onDismiss = { viewModel.dismissCalibrationDialog() }
            )
        }
        is MissionControlDialog.LidarCalibrationWarning -> {
            // Ignoring passes the whole warning state to the view model; the manual fallback and
            // dismiss paths match the error dialog above.
            LidarCalibrationWarningDialog(
                warnings = dialog.warnings,
                onIgnore = { viewModel.ignoreLidarCalibrationWarning(dialog) },
                onCalibrateManually = { viewModel.fallBackToManualCalibration(dialog.calibrationMission) },
                onDismiss = { viewModel.dismissCalibrationDialog() }
            )
        }
        is MissionControlDialog.CalibrationModeSelection -> {
            // collectAsState runs only while this branch is composed, so the launch-location flag
            // is observed just while the mode choice is shown.
            CalibrationModeSelectionDialog(
                isLaunchLocationUnknown = viewModel.isLaunchLocationUnknown.collectAsState().value,
                onSelect = { mode -> viewModel.selectCalibrationMode(mode) },
                onDismiss = { viewModel.dismissCalibrationDialog() }
            )
        }
        is MissionControlDialog.CalibrationInstructions -> {
            // Confirming passes the dialog object, which gives the view model the chosen mode and
            // loading flag together.
            CalibrationInstructionsDialog(
                calibrationMode = dialog.calibrationMode,
                isLoading = dialog.isLoading,
                onConfirm = { viewModel.confirmInstructions(dialog) },
                onDismiss = { viewModel.dismissCalibrationDialog() },
                isDroneFlying = viewModel.isDroneFlying.collectAsState().value
            )
        }
        is MissionControlDialog.CalibrationPointSelection -> {
            CalibrationPointSelectionDialog(
                missions = dialog.nearbyMissions,
                onSelect = { mission -> viewModel.selectCalibrationMission(mission) },
                onDismiss = { viewModel.dismissCalibrationDialog() }
            )
        }
        is MissionControlDialog.CalibrationPointConfirmation -> {
            // Confirming reuses selectCalibrationMission from the selection dialog, and a wrong
            // point switches to that selection list with the same nearby missions.
            CalibrationPointConfirmationDialog(
                nearbyMissions = dialog.nearbyMissions,
                onConfirm = { mission -> viewModel.selectCalibrationMission(mission) },
                onWrongCalibrationPoint = { missions -> viewModel.showCalibrationPointSelection(missions) },
                onDismiss = { viewModel.dismissCalibrationDialog() }
            )
        }
        is MissionControlDialog.SafeToFly -> {
            // The go-home and maximum altitudes the user enters are handed back together with this
            // dialog state.
            SafeToFlyDialog(
                suggestedGoHomeAltitude = dialog.suggestedGoHomeAltitude,
                suggestedMaxAltitude = dialog.suggestedMaxAltitude,
                minimumMaxAltitude = dialog.minimumMaxAltitude,
                isApplying = dialog.isApplying,
                onConfirm = { goHome, max -> viewModel.confirmSafeToFly(dialog, goHome, max) },
                onDismiss = { viewModel.dismissCalibrationDialog() }
            )
        }
        is MissionControlDialog.RingValueMeasurementSafeToFly -> {
            // The suggested maximum is derived so it never falls below the go-home altitude. For
            // example, a minimum of 60 with go-home 80 suggests 80, and a minimum of 120 with
            // go-home 80 suggests 120. Unlike the plain safe-to-fly dialog, dismissing uses
            // dismissDialog.
            SafeToFlyDialog(
                suggestedGoHomeAltitude = dialog.suggestedGoHomeAltitude,
                suggestedMaxAltitude = dialog.minimumMaxAltitude.coerceAtLeast(dialog.suggestedGoHomeAltitude),
                minimumMaxAltitude = dialog.minimumMaxAltitude,
                isApplying = dialog.isApplying,
                onConfirm = { goHome, max -> viewModel.confirmRingValueMeasurement(dialog, goHome, max) },
                onDismiss = { viewModel.dismissDialog() }
            )
        }
        is MissionControlDialog.LatLngCalibrationFlight -> {
            // Choosing manual flight only closes the dialog; only the automatic choice starts a
            // flight to the calibration point.
            LatLngCalibrationFlightDialog(
                onFlyAutomatically = { viewModel.flyToCalibrationPoint(dialog.calibration) },
                onFlyManually = { viewModel.dismissDialog() }
            )
        }
        is MissionControlDialog.RtkWarningCalibrationFlight -> {
            // In the calibration flow, ignoring the warning just closes the dialog, while
            // dismissing calls the calibration dismissal.
            RtkWarningDialog(
                onRetry = { viewModel.recheckRtk() },
                onIgnore = { viewModel.dismissDialog() },
                onDismiss = { viewModel.dismissCalibrationDialog() }
            )
        }
        is MissionControlDialog.RtkWarningMissionFlight -> {
            // The same dialog in the mission flow retries the mission start or starts the mission
            // without RTK.
            RtkWarningDialog(
                onRetry = { viewModel.retryStartMissionFlight() },
                onIgnore = { viewModel.startMissionFlightWithoutRtk() },
                onDismiss = { viewModel.dismissDialog() }
            )
        }
        is MissionControlDialog.MissionFinished -> {
            MissionFinishedDialog(
                onDismiss = { viewModel.dismissDialog() }
            )
        }
        is MissionControlDialog.HeightLimitCorrection -> {
            // The dialog state and the corrected altitudes go back together, as in the safe-to-fly
            // dialogs.
            HeightLimitCorrectionDialog(
                message = dialog.message,
                suggestedGoHomeAltitude = dialog.suggestedGoHomeAltitude,
                suggestedMaxAltitude = dialog.suggestedMaxAltitude,
                minimumMaxAltitude = dialog.minimumMaxAltitude,
                isApplying = dialog.isApplying,
                onConfirm = { goHome, max -> viewModel.correctHeightLimit(dialog, goHome, max) },
                onDismiss = { viewModel.dismissDialog() }
            )
        }
    }
}
