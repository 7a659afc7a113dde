/*
 * Shows a dialog for a failed lidar calibration that gives the error's message and a note about
 * calibrating manually, with a confirm choice and a cancel choice. The caller's two callbacks
 * decide what each choice does.
 */
package ch.linia.liniaair.ui.components.mission_control.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ch.linia.liniaair.R
import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.ui.components.LiniaAirDialogButton
import ch.linia.liniaair.ui.components.LiniaAirDialog

@Composable
fun LidarCalibrationErrorDialog(
    error: LiniaAirError.LidarCalibration,
    onCalibrateManually: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The body is passed as a composable lambda, so LiniaAirDialog decides where it is drawn, and
    // the stringResource calls inside it run in that composition.
    val messageBody: @Composable () -> Unit = {
        Column {
            // A null message falls back to the unknown_error string, so the first line is never
            // blank.
            val message: String = error.message ?: stringResource(R.string.unknown_error)

            Text(
                text = message,
                modifier = Modifier.padding(bottom = 12.dp)
            )

            Text(
                text = stringResource(R.string.calibration_manual_fallback_message),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    // The cancel button and onDismissRequest both call onDismiss, so any other way of closing the
    // dialog acts the same as cancel.
    LiniaAirDialog(
        title = stringResource(error.title),
        text = messageBody,
        primaryButton = LiniaAirDialogButton(
            text = stringResource(R.string.calibration_manual_fallback_confirm),
            onClick = onCalibrateManually
        ),
        dismissButton = LiniaAirDialogButton(
            text = stringResource(R.string.calibration_manual_fallback_cancel),
            onClick = onDismiss
        ),
        onDismissRequest = onDismiss,
    )
}

@Composable
@Preview
private fun LidarCalibrationErrorDialogPreview() {
    // Only the message is set, so the preview shows that text and not the fallback.
    val calibrationError = LiniaAirError.LidarCalibration(
        message = "There is no lidar data for this location.",
    )
    LidarCalibrationErrorDialog(
        error = calibrationError,
        onCalibrateManually = {},
        onDismiss = {}
    )
}
