/*
 * Shows the instructions dialog for a selectable calibration mode before calibration starts. The
 * private instructions function maps the mode and the flying flag to a message resource and an
 * animation lambda, which the dialog places above the message. Confirm and dismiss go back to the
 * caller through callbacks, and the caller's loading flag both locks dismissal and drives the
 * confirm button's loading state. The preview functions render each mode, the in-flight variant
 * and the loading state.
 */
package ch.linia.liniaair.ui.components.mission_control.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import ch.linia.liniaair.R
import ch.linia.liniaair.settings.CalibrationMode
import ch.linia.liniaair.ui.components.LiniaAirDialog
import ch.linia.liniaair.ui.components.LiniaAirDialogButton
import ch.linia.liniaair.ui.components.LiniaAirDialogFormat
import ch.linia.liniaair.ui.components.animation.LidarBasedCalibrationAutomaticFlightAnimation
import ch.linia.liniaair.ui.components.animation.ManualCalibrationAnimation

/**
 * Dialog explaining what the chosen calibration mode will do, with an animation above a
 * short description. Dismiss requests are ignored while [isLoading] is true.
 */
@Composable
internal fun CalibrationInstructionsDialog(
    calibrationMode: CalibrationMode.Selectable,
    isLoading: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    isDroneFlying: Boolean = false,
) {
    // Worked out again on every composition, so a change of mode or flying state picks a new
    // message and animation straight away.
    val instructions = instructions(calibrationMode, isDroneFlying = isDroneFlying)
    LiniaAirDialog(
        onDismissRequest = { if (!isLoading) onDismiss() },
        title = stringResource(calibrationMode.nameResId),
        format = LiniaAirDialogFormat.Medium(),
        primaryButton = LiniaAirDialogButton(
            text = stringResource(R.string.calibration_instructions_confirm),
            loading = isLoading,
            onClick = onConfirm,
        ),
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The full-width outer box centres the fixed-width animation, while the text below
                // stays start-aligned through the column.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // The 256 dp width fixes the animation's size no matter how wide the dialog
                    // is.
                    Box(
                        modifier = Modifier.width(256.dp),
                    ) {
                        // The animation lambda is invoked here, inside the composable content, so
                        // it composes as part of this dialog.
                        instructions.animation()
                    }
                }
                Text(
                    text = stringResource(instructions.messageResId),
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(top = 12.dp),
                )
            }
        },
    )
}

/**
 * Used as an expression with no else branch, this when must cover every Selectable mode to
 * compile, so a new mode needs its own branch here.
 */
private fun instructions(mode: CalibrationMode.Selectable, isDroneFlying: Boolean): CalibrationInstructions = when (mode) {
    // The two automatic modes share one animation and differ only in their message; isDroneFlying
    // sets startsAboveMast, so the animation starts above the mast when the drone is already
    // airborne.
    CalibrationMode.FullyAutomatic -> CalibrationInstructions(
        messageResId = R.string.calibration_instructions_fully_automatic,
        animation = { LidarBasedCalibrationAutomaticFlightAnimation(startsAboveMast = isDroneFlying) },
    )
    CalibrationMode.AutomaticAltitude -> CalibrationInstructions(
        messageResId = R.string.calibration_instructions_automatic_altitude,
        animation = { LidarBasedCalibrationAutomaticFlightAnimation(startsAboveMast = isDroneFlying) },
    )
    // The manual branch ignores isDroneFlying, so the flying flag changes nothing for this mode.
    CalibrationMode.Manual -> CalibrationInstructions(
        messageResId = R.string.calibration_instructions_manual,
        animation = { ManualCalibrationAnimation() },
    )
}

/**
 * Each preview renders in light and dark themes, with no-op callbacks.
 */
@PreviewLightDark
@Composable
private fun FullyAutomaticInstructionsPreview() {
    CalibrationInstructionsDialog(
        calibrationMode = CalibrationMode.FullyAutomatic,
        isLoading = false,
        onConfirm = {},
        onDismiss = {},
    )
}

/**
 * This is the only preview that sets isDroneFlying to true, so it shows the automatic animation
 * starting above the mast.
 */
@PreviewLightDark
@Composable
private fun FullyAutomaticFlyingInstructionsPreview() {
    CalibrationInstructionsDialog(
        calibrationMode = CalibrationMode.FullyAutomatic,
        isLoading = false,
        onConfirm = {},
        onDismiss = {},
        isDroneFlying = true,
    )
}

@PreviewLightDark
@Composable
private fun AutomaticAltitudeInstructionsPreview() {
    CalibrationInstructionsDialog(
        calibrationMode = CalibrationMode.AutomaticAltitude,
        isLoading = false,
        onConfirm = {},
        onDismiss = {},
    )
}

@PreviewLightDark
@Composable
private fun ManualInstructionsPreview() {
    CalibrationInstructionsDialog(
        calibrationMode = CalibrationMode.Manual,
        isLoading = false,
        onConfirm = {},
        onDismiss = {},
    )
}

/**
 * Setting isLoading to true shows the confirm button in its loading state, and any dismiss request
 * is ignored.
 */
@PreviewLightDark
@Composable
private fun InstructionsLoadingPreview() {
    CalibrationInstructionsDialog(
        calibrationMode = CalibrationMode.FullyAutomatic,
        isLoading = true,
        onConfirm = {},
        onDismiss = {},
    )
}
