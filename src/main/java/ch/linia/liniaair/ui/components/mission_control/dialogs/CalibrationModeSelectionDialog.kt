package ch.linia.liniaair.ui.components.mission_control.dialogs

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import ch.linia.liniaair.R
import ch.linia.liniaair.settings.CalibrationMode
import ch.linia.liniaair.ui.components.LiniaAirDialog
import ch.linia.liniaair.ui.components.LiniaAirDialogButton
import ch.linia.liniaair.ui.components.LiniaAirDialogFormat
import ch.linia.liniaair.ui.components.flightLog

/** Alpha applied to rows whose mode can't currently be selected. */
private const val DISABLED_ALPHA = 0.38f

/**
 * Picker for [CalibrationMode.Selectable].
 *
 * Each row is tappable and shows the mode name and its summary.
 *
 * @param isLaunchLocationUnknown Pass `true` when no launch location is known.
 *   Disables every mode except [CalibrationMode.Manual] and shows a
 *   "launch location unknown" Toast when a disabled mode is tapped.
 */
@Composable
fun CalibrationModeSelectionDialog(
    isLaunchLocationUnknown: Boolean,
    onSelect: (CalibrationMode.Selectable) -> Unit,
    onDismiss: () -> Unit,
) {
    // The click handler runs outside composition, where stringResource can't be called, so strings
    // there are resolved through this context.
    val context = LocalContext.current
    val log = flightLog()

    LiniaAirDialog(
        onDismiss,
        stringResource(R.string.calibration_mode_select_title),
        {
            Column {
                CalibrationMode.selectableModes.forEachIndexed { index, mode ->
                    val isEnabled = !isLaunchLocationUnknown || mode == CalibrationMode.Manual
                    // Keyed on isEnabled so the lambda is rebuilt when the launch location becomes
                    // known or lost. A cached lambda would keep acting on the old enabled state.
                    val onClick = remember(isEnabled, mode, onSelect, log, context) {
                        {
                            // Disabled rows still receive taps, so this check alone stops a
                            // disabled mode from reaching onSelect. The Toast tells the user why
                            // nothing happened.
                            if (isEnabled) {
                                // Logs the mode name as resolved at tap time in the current
                                // locale.
                                log.logUserInteraction(
                                    "Selected calibration mode \"${context.getString(mode.nameResId)}\"",
                                )
                                onSelect(mode)
                            } else {
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.calibration_mode_launch_location_unknown),
                                    Toast.LENGTH_LONG,
                                ).show()
                            }
                        }
                    }
                    CalibrationModeRow(mode = mode, isEnabled = isEnabled, onClick = onClick)
                    // Dividers go only between rows, so none follows the last row. A single mode
                    // gets no divider.
                    if (index < CalibrationMode.selectableModes.lastIndex) {
                        HorizontalDivider()
                    }
                }
            }
        },
        LiniaAirDialogButton(text = stringResource(R.string.dialog_cancel), onClick = onDismiss),
        format = LiniaAirDialogFormat.Wide(),
    )
}

/**
 * One row in the picker. The whole row is clickable.
 *
 * Disabled rows fade to [DISABLED_ALPHA] but stay visible and clickable, so the
 * user sees that the option exists even while it is unavailable.
 */
@Composable
private fun CalibrationModeRow(
    mode: CalibrationMode,
    isEnabled: Boolean,
    onClick: () -> Unit,
) {
    // A new lambda is made only when onClick changes, so the clickable modifier keeps the same
    // handler across recompositions.
    val onThisClick = remember(onClick) { { onClick() } }
    // Padding comes after clickable, so the padded area is part of the tap target and ripple.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (isEnabled) 1f else DISABLED_ALPHA)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onThisClick,
            )
            .padding(vertical = 12.dp),
    ) {
        Text(
            text = stringResource(mode.nameResId),
            style = MaterialTheme.typography.bodyLarge,
        )
        Text(
            text = stringResource(mode.summaryResId),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@PreviewLightDark
@Composable
private fun CalibrationModeSelectionDialogPreview() {
    // A known launch location leaves every mode enabled in the preview.
    CalibrationModeSelectionDialog(
        isLaunchLocationUnknown = false,
        onSelect = {},
        onDismiss = {},
    )
}
