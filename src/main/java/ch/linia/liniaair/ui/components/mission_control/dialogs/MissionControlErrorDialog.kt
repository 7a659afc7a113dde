/*
 * Shows a LiniaAirError in a dialog titled from the error's string resource, with an OK button
 * wired to the same onDismiss used for outside dismissal. The message shown is also written to the
 * flight log.
 */
package ch.linia.liniaair.ui.components.mission_control.dialogs

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import ch.linia.liniaair.R
import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.ui.components.LiniaAirDialog
import ch.linia.liniaair.ui.components.LiniaAirDialogButton
import ch.linia.liniaair.ui.components.flightLog

@Composable
fun MissionControlErrorDialog(error: LiniaAirError, onDismiss: () -> Unit) {
    // Falls back to the localized unknown-error text when the error carries no message.
    val message = error.message ?: stringResource(R.string.unknown_error)
    val log = flightLog()

    // Keyed on error, so the log entry is written once per distinct error shown rather than on
    // every recomposition.
    LaunchedEffect(error) {
        log.logUserInteraction("Error dialog message: \"$message\"")
    }

    LiniaAirDialog(
        onDismissRequest = onDismiss,
        title = stringResource(error.title),
        text = { Text(text = message) },
        primaryButton = LiniaAirDialogButton(stringResource(android.R.string.ok), onClick = onDismiss),
    )
}

@Preview
@Composable
private fun MissionControlErrorDialogPreview() {
    MissionControlErrorDialog(LiniaAirError.Mission("Could not calculate a safe path to the first mission."), {})
}
