/*
 * Shows a dialog where the user edits a go-home altitude and a maximum flight altitude as text,
 * then confirms both as integers. Both fields start from the caller's suggested values and are
 * parsed on every recomposition. The parsed values decide the error flags, the warning text and
 * whether the confirm button is enabled. While isApplying is true, the inputs, the dismiss button
 * and outside dismissal are blocked and the confirm button shows loading.
 */
package ch.linia.liniaair.ui.components.mission_control.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import ch.linia.liniaair.R
import ch.linia.liniaair.ui.components.LiniaAirDialog
import ch.linia.liniaair.ui.components.LiniaAirDialogButton
import ch.linia.liniaair.ui.components.LiniaAirDialogFormat
import ch.linia.liniaair.ui.components.flightLog

/**
 * Calls onConfirm(goHome, max) only when both fields parse as Int and max is at least
 * minimumMaxAltitude, when that is given, and at least goHome. A null minimumMaxAltitude skips the
 * minimum check.
 */
@Composable
fun AltitudeSettingsDialog(
    title: String,
    message: String,
    suggestedGoHomeAltitude: Int,
    suggestedMaxAltitude: Int,
    minimumMaxAltitude: Int?,
    confirmText: String,
    dismissText: String,
    isApplying: Boolean = false,
    onConfirm: (goHomeAltitude: Int, maxAltitude: Int) -> Unit,
    onDismiss: () -> Unit,
) {
    val log = flightLog()
    // The state is keyed on the suggested value, so a new suggestion from the caller replaces any
    // edited text.
    var goHomeText by remember(suggestedGoHomeAltitude) { mutableStateOf(suggestedGoHomeAltitude.toString()) }
    var maxText by remember(suggestedMaxAltitude) { mutableStateOf(suggestedMaxAltitude.toString()) }

    val goHomeAltitude = goHomeText.toIntOrNull()
    val maxAltitude = maxText.toIntOrNull()
    val maxBelowMinimum = maxAltitude != null && minimumMaxAltitude != null && maxAltitude < minimumMaxAltitude
    // This is only true when the minimum check passes, so at most one warning shows. For example,
    // with minimum 120, goHome 100 and max 80, only the minimum warning appears.
    val maxBelowGoHome = !maxBelowMinimum && goHomeAltitude != null && maxAltitude != null && maxAltitude < goHomeAltitude
    // Empty or non-numeric text parses to null and disables confirmation.
    val canConfirm = goHomeAltitude != null && maxAltitude != null && !maxBelowGoHome && !maxBelowMinimum

    // Outside dismissal is ignored while applying, so the pending result is not abandoned.
    LiniaAirDialog(
        onDismissRequest = { if (!isApplying) onDismiss() },
        title = title,
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(message)
                AltitudeInput(
                    value = goHomeText,
                    onValueChange = { goHomeText = it },
                    label = stringResource(R.string.go_home_altitude),
                    isError = goHomeAltitude == null,
                    enabled = !isApplying,
                )
                AltitudeInput(
                    value = maxText,
                    onValueChange = { maxText = it },
                    label = stringResource(R.string.max_flight_altitude),
                    isError = maxAltitude == null || maxBelowGoHome || maxBelowMinimum,
                    enabled = !isApplying,
                )
                if (maxBelowMinimum) {
                    Text(
                        text = stringResource(R.string.max_height_below_flight, minimumMaxAltitude),
                        modifier = Modifier.padding(top = 8.dp),
                    )
                }
                if (maxBelowGoHome) {
                    Text(
                        text = stringResource(R.string.max_height_should_be_higher_than_rth),
                        modifier = Modifier.padding(top = 8.dp),
                    )
                }
            }
        },
        format = LiniaAirDialogFormat.Medium(),
        primaryButton = LiniaAirDialogButton(
            text = confirmText,
            enabled = canConfirm,
            loading = isApplying,
            onClick = {
                if (goHomeAltitude != null && maxAltitude != null) {
                    // The null check lets goHomeAltitude and maxAltitude be passed as non-null Int
                    // values.
                    log.logUserInteraction("Configured go home altitude ${goHomeAltitude}m and max altitude ${maxAltitude}m in \"$title\"")
                    onConfirm(goHomeAltitude, maxAltitude)
                }
            },
        ),
        dismissButton = LiniaAirDialogButton(
            text = dismissText,
            enabled = !isApplying,
            onClick = onDismiss,
        ),
    )
}

/**
 * A single-line, full-width numeric text field with top spacing, used for both altitude fields.
 */
@Composable
private fun AltitudeInput(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    isError: Boolean,
    enabled: Boolean = true,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        enabled = enabled,
        label = { Text(label) },
        isError = isError,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
    )
}
