/*
 * Shows the shared altitude settings dialog with a correction title and OK/Cancel labels. It
 * passes the message, both suggested altitudes, the optional minimum maximum altitude, the
 * applying flag and both callbacks through unchanged. Three previews cover a plain case, a
 * suggested maximum below the minimum, and the applying state.
 */
package ch.linia.liniaair.ui.components.mission_control.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import ch.linia.liniaair.R

/**
 * Dialog to correct height limit issues (go home height > max altitude).
 */
@Composable
fun HeightLimitCorrectionDialog(
    message: String,
    suggestedGoHomeAltitude: Int,
    suggestedMaxAltitude: Int,
    minimumMaxAltitude: Int?,
    isApplying: Boolean,
    onConfirm: (goHomeAltitude: Int, maxFlightAltitude: Int) -> Unit,
    onDismiss: () -> Unit
) {
    // This function fixes only the title and the button texts, taking OK and Cancel from the
    // platform's android.R strings; how the other values are used is decided inside
    // AltitudeSettingsDialog.
    AltitudeSettingsDialog(
        title = stringResource(R.string.go_home_correction_dialog_title),
        message = message,
        suggestedGoHomeAltitude = suggestedGoHomeAltitude,
        suggestedMaxAltitude = suggestedMaxAltitude,
        minimumMaxAltitude = minimumMaxAltitude,
        confirmText = stringResource(android.R.string.ok),
        dismissText = stringResource(android.R.string.cancel),
        isApplying = isApplying,
        onConfirm = onConfirm,
        onDismiss = onDismiss
    )
}

// =============================================================================================
// ===================================     PREVIEWS   ===================================
// =============================================================================================

@Preview(showBackground = true)
@Composable
private fun HeightLimitCorrectionDialogPreview() {
    // Plain case: both suggestions are 120 and no minimum is passed, so minimumMaxAltitude is
    // null.
    HeightLimitCorrectionDialog(
        message = "The go home height of 120 m is above the maximum flight altitude of 100m.",
        suggestedGoHomeAltitude = 120,
        suggestedMaxAltitude = 120,
        minimumMaxAltitude = null,
        isApplying = false,
        onConfirm = { _, _ -> },
        onDismiss = {}
    )
}

@Preview(showBackground = true)
@Composable
private fun HeightLimitCorrectionDialogMaxBelowMinimumPreview() {
    // The suggested maximum of 40 lies below the minimum of 51, so this preview feeds the dialog a
    // suggestion that falls short of the minimum.
    HeightLimitCorrectionDialog(
        message = "The go home height is below the minimum of 20 m. Please adjust the maximum height and return to home height accordingly.",
        suggestedGoHomeAltitude = 20,
        suggestedMaxAltitude = 40,
        minimumMaxAltitude = 51,
        isApplying = false,
        onConfirm = { _, _ -> },
        onDismiss = {}
    )
}

@Preview(showBackground = true)
@Composable
private fun HeightLimitCorrectionDialogLoadingPreview() {
    // Uses the same altitudes as the first preview, but with isApplying set to true for the
    // in-progress state.
    HeightLimitCorrectionDialog(
        message = "The go home height of 120 m is above the maximum flight altitude of 100 m.",
        suggestedGoHomeAltitude = 120,
        suggestedMaxAltitude = 120,
        minimumMaxAltitude = null,
        isApplying = true,
        onConfirm = { _, _ -> },
        onDismiss = {}
    )
}
