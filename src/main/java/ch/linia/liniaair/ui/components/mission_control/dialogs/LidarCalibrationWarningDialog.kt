/*
 * Shows a dialog that asks the pilot to confirm pending LiDAR calibration warnings, and offers the
 * ignore action only after a keyword is typed. The public composable takes the first warning and
 * builds its body text through warningMessage. It keeps the typed text as local state. The caller
 * decides what ignoring, manual calibration and dismissal do through three callbacks. A preview
 * renders the dialog with two sample warnings.
 */
package ch.linia.liniaair.ui.components.mission_control.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ch.linia.liniaair.R
import ch.linia.liniaair.flight.calibration.CalibrationState
import ch.linia.liniaair.ui.components.LiniaAirDialog
import ch.linia.liniaair.ui.components.LiniaAirDialogButton
import ch.linia.liniaair.ui.components.flightLog

/**
 Warns the pilot about the first pending LiDAR calibration warning.

 The ignore button is only enabled once the ignore keyword has been typed. When exactly one
 warning applies, the ignore button reads "Ignore and start".
 */
@Composable
fun LidarCalibrationWarningDialog(
    warnings: List<CalibrationState.Warning>,
    onIgnore: () -> Unit,
    onCalibrateManually: () -> Unit,
    onDismiss: () -> Unit,
) {
    // An empty list returns before anything is composed, so no dialog appears. Only the first
    // warning's text is shown, while the full list size still picks the button label.
    val firstWarning = warnings.firstOrNull() ?: return
    val responsibilityNotice = stringResource(R.string.calibration_lidar_warning_responsibility)
    val body = warningMessage(firstWarning, responsibilityNotice)
    val ignoreKeyword = stringResource(R.string.calibration_lidar_warning_ignore_keyword)
    // Keying remember on firstWarning clears the typed text when a warning that is not equal to
    // the previous one moves to the front, so a keyword typed for one warning does not carry over
    // to the next.
    var typedKeyword by remember(firstWarning) { mutableStateOf("") }
    // Surrounding spaces and letter case are ignored: if the keyword were "abc", typing " ABC "
    // would enable ignoring.
    val isIgnoreEnabled = typedKeyword.trim().equals(ignoreKeyword, ignoreCase = true)
    val ignoreButtonText = stringResource(
        if (warnings.size == 1) R.string.calibration_lidar_warning_ignore_and_start
        else R.string.calibration_lidar_warning_ignore
    )
    val log = flightLog()
    // The keyboard Done action uses this handler instead of the button. It checks isIgnoreEnabled
    // itself because Done can be pressed whatever the button state. It logs the button label
    // before calling onIgnore.
    val handleIgnorePressed: () -> Unit = {
        if (isIgnoreEnabled) {
            log.logDialogButtonPressed(ignoreButtonText)
            onIgnore()
        }
    }

    LiniaAirDialog(
        onDismissRequest = onDismiss,
        title = stringResource(R.string.calibration_lidar_warning_title),
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(body)
                // Pressing Done while the text does not match does nothing, because the Done
                // action goes through handleIgnorePressed.
                OutlinedTextField(
                    value = typedKeyword,
                    onValueChange = { typedKeyword = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    label = {
                        Text(
                            stringResource(
                                R.string.calibration_lidar_warning_ignore_keyword_label,
                                ignoreKeyword
                            )
                        )
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { handleIgnorePressed() }),
                    singleLine = true,
                )
            }
        },
        primaryButton = LiniaAirDialogButton(
            text = ignoreButtonText,
            enabled = isIgnoreEnabled,
            onClick = onIgnore
        ),
        dismissButton = LiniaAirDialogButton(
            text = stringResource(R.string.calibration_lidar_warning_manual),
            onClick = onCalibrateManually
        )
    )
}

/**
 * Builds the dialog body for one warning from string resources. It is composable because
 * stringResource only works during composition.
 */
@Composable
private fun warningMessage(
    warning: CalibrationState.Warning,
    responsibilityNotice: String,
): AnnotatedString {
    // This when is used as a value with no else branch, so any new Warning kind needs its own
    // branch here for the code to compile.
    val (headline, subtext) = when (warning) {
        is CalibrationState.Warning.LaunchingFromSteepAngle -> Pair(
            stringResource(R.string.calibration_lidar_warning_steep_angle_headline),
            stringResource(
                R.string.calibration_lidar_warning_steep_angle,
                warning.zDifference
            )
        )
        // Unlike the steep-angle case, these warnings carry no value, so their strings take no
        // format argument.
        CalibrationState.Warning.RtkNotAvailable -> Pair(
            stringResource(R.string.calibration_lidar_warning_rtk_unavailable_headline),
            stringResource(R.string.calibration_lidar_warning_rtk_unavailable)
        )
        CalibrationState.Warning.SafeCalibrationAltitudeMissing -> Pair(
            stringResource(R.string.calibration_lidar_warning_safe_altitude_missing_headline),
            stringResource(R.string.calibration_lidar_warning_safe_altitude_missing)
        )
    }

    // With headline "H", subtext "S" and notice "N", the result is "H S", a blank line, then "N",
    // with only "H" in bold.
    return buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(headline) }
        append(" $subtext\n\n$responsibilityNotice")
    }
}

@Preview
@Composable
private fun LidarCalibrationWarningDialogPreview() {
    // RtkNotAvailable comes first, so its text is shown. The list holds two warnings, so the
    // button uses the plain ignore label rather than the "and start" label.
    val exampleWarnings = listOf(
        CalibrationState.Warning.RtkNotAvailable,
        CalibrationState.Warning.LaunchingFromSteepAngle(1.5)
    )
    LidarCalibrationWarningDialog(
        warnings = exampleWarnings,
        onIgnore = {},
        onCalibrateManually = {},
        onDismiss = {}
    )
}
