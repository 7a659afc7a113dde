/*
 * Tells the user that an automatic flight has finished, in a dialog with a single OK button.
 * Tapping OK and dismissing outside the dialog both call onDismiss, so callers handle either path
 * the same way.
 */
package ch.linia.liniaair.ui.components.mission_control.dialogs

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ch.linia.liniaair.R
import ch.linia.liniaair.ui.components.LiniaAirDialog
import ch.linia.liniaair.ui.components.LiniaAirDialogButton

@Composable
fun MissionFinishedDialog(
    onDismiss: () -> Unit
) {
    LiniaAirDialog(
        onDismissRequest = onDismiss,
        title = stringResource(R.string.flight_auto_flight_finished_title),
        text = {
            Text(stringResource(R.string.flight_auto_flight_finished))
        },
        primaryButton = LiniaAirDialogButton(
            text = stringResource(R.string.dialog_ok),
            onClick = onDismiss
        )
    )
}
