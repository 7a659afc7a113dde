package ch.linia.liniaair.ui.components.mission_control.dialogs

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import ch.linia.liniaair.R
import ch.linia.liniaair.ui.components.LiniaAirDialog
import ch.linia.liniaair.ui.components.LiniaAirDialogButton
import ch.linia.liniaair.ui.components.LiniaAirDialogFormat

/**
 * Displays a dialog to choose between automatic and manual flight calibration.
 * @param onFlyAutomatically Called when the user selects automatic calibration flight.
 * @param onFlyManually Called when the user selects manual calibration flight.
 */
@Composable
fun LatLngCalibrationFlightDialog(
    onFlyAutomatically: () -> Unit,
    onFlyManually: () -> Unit
) {
    // The negative button and dismissal both call onFlyManually, so the caller cannot tell them
    // apart. onFlyAutomatically is reached only through the positive button.
    LiniaAirDialog(
        // Dismissing the dialog is treated like choosing the manual flight
        onDismissRequest = onFlyManually,
        title = stringResource(R.string.calibration_lat_lng_flight_title),
        text = {
            Text(
                text = stringResource(R.string.calibration_lat_lng_flight_message),
                textAlign = TextAlign.Center
            )
        },
        primaryButton = LiniaAirDialogButton(
            text = stringResource(R.string.calibration_lat_lng_flight_automatic),
            onClick = onFlyAutomatically
        ),
        dismissButton = LiniaAirDialogButton(
            text = stringResource(R.string.calibration_lat_lng_flight_manual),
            onClick = onFlyManually
        ),
        format = LiniaAirDialogFormat.Medium()
    )
}

// =============================================================================================
// ===================================     PREVIEWS   ===================================
// =============================================================================================

@Preview(showBackground = true)
@Composable
private fun LatLngCalibrationFlightDialogPreview() {
    // The callbacks do nothing, so the preview shows only the layout and the string resources.
    LatLngCalibrationFlightDialog(
        onFlyAutomatically = {},
        onFlyManually = {}
    )
}
