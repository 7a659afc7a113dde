/*
 * Fills AltitudeSettingsDialog with the safe-to-fly title, message and button texts from string
 * resources, and passes every other argument through unchanged. Two previews render it with the
 * same sample altitudes. One is fixed in the applying state. The other starts idle and switches to
 * applying when confirm is pressed, so the change can be watched.
 */
package ch.linia.liniaair.ui.components.mission_control.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import ch.linia.liniaair.R

/**
 * Holds no state of its own, so the caller sets isApplying and must clear it when applying ends.
 */
@Composable
fun SafeToFlyDialog(
    suggestedGoHomeAltitude: Int,
    suggestedMaxAltitude: Int,
    minimumMaxAltitude: Int?,
    isApplying: Boolean,
    onConfirm: (goHomeAltitudeMeters: Int, maxAltitudeMeters: Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // minimumMaxAltitude is passed through as is and may be null. The
    // altitudes are in meters, matching the onConfirm parameter names.
    AltitudeSettingsDialog(
        title = stringResource(R.string.flight_safe_to_fly_title),
        message = stringResource(R.string.flight_safe_to_fly_message),
        suggestedGoHomeAltitude = suggestedGoHomeAltitude,
        suggestedMaxAltitude = suggestedMaxAltitude,
        minimumMaxAltitude = minimumMaxAltitude,
        confirmText = stringResource(R.string.flight_safe_to_fly_confirm),
        dismissText = stringResource(R.string.flight_safe_to_fly_cancel),
        isApplying = isApplying,
        onConfirm = onConfirm,
        onDismiss = onDismiss,
    )
}

@Preview
@Composable
private fun SafeToFlyDialogLoadingPreview() {
    // In the sample values, minimumMaxAltitude of 101 sits below the suggested maximum of 120.
    SafeToFlyDialog(
        suggestedGoHomeAltitude = 80,
        suggestedMaxAltitude = 120,
        minimumMaxAltitude = 101,
        isApplying = true,
        onConfirm = { _, _ -> },
        onDismiss = {},
    )
}

@Preview
@Composable
private fun SafeToFlyDialogTransitionPreview() {
    // remember keeps the flag across recompositions, and nothing sets it back to false, so one
    // confirm leaves this preview applying.
    var isApplying by remember { mutableStateOf(false) }

    SafeToFlyDialog(
        suggestedGoHomeAltitude = 80,
        suggestedMaxAltitude = 120,
        minimumMaxAltitude = 101,
        isApplying = isApplying,
        onConfirm = { _, _ -> isApplying = true },
        onDismiss = {},
    )
}
