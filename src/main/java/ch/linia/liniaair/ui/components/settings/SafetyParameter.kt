/*
 * Shows drone safety parameters as rows in a settings screen and lets the user change each one
 * through a dialog. NumericSafetyParameter and ChoiceSafetyParameter both hand off to the private
 * SafetyParameter. Each passes a summary lambda that turns the stored MavlinkParameterValue into
 * display text, and a dialog lambda that returns the new value already converted back to a
 * MavlinkParameterValue. SafetyParameter keeps the state for its row. It reads the value through
 * the view model in a LaunchedEffect keyed on the parameter and a retry counter, then writes new
 * values with setSafetyParameterValue inside a coroutine. Numbers are converted between stored and
 * display units by the UnitParameter. Choices are matched against two parallel string-array
 * resources, one of names and one of values.
 */
package ch.linia.liniaair.ui.components.settings

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ch.linia.liniaair.R
import ch.linia.liniaair.drone.droneManager.mavlink.MavlinkParameter
import ch.linia.liniaair.drone.droneManager.mavlink.MavlinkParameterValue
import ch.linia.liniaair.drone.droneManager.mavlink.UnitParameter
import ch.linia.liniaair.settings.droneParameters.MavlinkSafetyParametersViewModel
import ch.linia.liniaair.ui.components.LiniaAirDialog
import ch.linia.liniaair.ui.components.LiniaAirDialogButton
import ch.linia.liniaair.ui.components.flightLog
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Displays the stored value after converting it with parameter.toValue and rounding it to two
 * decimals. The Double typed into the dialog is converted back with toStoredValue before it
 * reaches SafetyParameter, so the dialog works only in display units.
 */
@Composable
fun NumericSafetyParameter(
    parameter: UnitParameter,
    @StringRes title: Int,
    @StringRes description: Int,
    @StringRes unit: Int,
    model: MavlinkSafetyParametersViewModel
) {
    SafetyParameter(
        parameter = parameter.parameter,
        title = title,
        description = description,
        viewModel = model,
        summary = { storedValue ->
            stringResource(
                R.string.settings_drone_parameter_value_with_unit,
                formatNumber(parameter.toValue(storedValue)),
                stringResource(unit)
            )
        },
        dialog = { storedValue, onDismissRequest, onValueEntered ->
            NumberDialog(
                title = stringResource(title),
                description = stringResource(description),
                unit = stringResource(unit),
                currentValue = formatNumber(parameter.toValue(storedValue)),
                onDismissRequest = onDismissRequest,
                onValueEntered = { value -> onValueEntered(parameter.toStoredValue(value)) }
            )
        }
    )
}

/**
 * The summary shows the name of the option matching the stored value. A selection is always
 * wrapped as an IntegerValue, even if the value was read as a FloatValue.
 */
@Composable
fun ChoiceSafetyParameter(
    parameter: MavlinkParameter.Integer,
    @StringRes title: Int,
    @StringRes description: Int,
    @ArrayRes optionNamesResId: Int,
    @ArrayRes optionValuesResId: Int,
    model: MavlinkSafetyParametersViewModel
) {
    SafetyParameter(
        parameter = parameter,
        title = title,
        description = description,
        viewModel = model,
        summary = { storedValue -> optionName(storedValue.toOption(), optionNamesResId, optionValuesResId) },
        dialog = { storedValue, onDismissRequest, onValueEntered ->
            ChoiceDialog(
                title = stringResource(title),
                description = stringResource(description),
                optionNames = optionNamesResId,
                optionValues = optionValuesResId,
                currentOption = storedValue.toOption(),
                onDismissRequest = onDismissRequest,
                onOptionSelected = { option -> onValueEntered(MavlinkParameterValue.IntegerValue(option)) }
            )
        }
    )
}

/**
 * Header text drawn in the primary colour that groups the parameter rows below it.
 */
@Composable
fun SafetyParameterSection(@StringRes title: Int) {
    Text(
        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp),
        text = stringResource(title),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleSmall
    )
}

/**
 * All state is remembered with the parameter as key, so passing a different parameter resets the
 * value, the retry count, the dialog and the message.
 */
@Composable
private fun SafetyParameter(
    parameter: MavlinkParameter.Numeric,
    @StringRes title: Int,
    @StringRes description: Int,
    viewModel: MavlinkSafetyParametersViewModel,
    summary: @Composable (MavlinkParameterValue) -> String,
    dialog: @Composable (MavlinkParameterValue, () -> Unit, (MavlinkParameterValue) -> Unit) -> Unit
) {
    // Stays null until a read returns a value. It is also null when the read itself yields null,
    // which makes the row show the read-failed text.
    var storedValue by remember(parameter) { mutableStateOf<MavlinkParameterValue?>(null) }
    // Only ever incremented, and only to restart the read effect below.
    var attempt by remember(parameter) { mutableIntStateOf(0) }
    var dialogVisible by remember(parameter) { mutableStateOf(false) }
    // String resource shown in place of the value while the parameter is being read or written
    var errorMessage by remember(parameter) { mutableStateOf<Int?>(R.string.settings_drone_parameter_loading) }
    val coroutineScope = rememberCoroutineScope()

    // Sets the loading message first so the row cannot be tapped while the read runs. The message
    // is cleared afterwards whether or not a value came back.
    LaunchedEffect(parameter, attempt) {
        errorMessage = R.string.settings_drone_parameter_loading
        storedValue = viewModel.read(parameter)
        errorMessage = null
    }

    Row(
        modifier = Modifier
            .clickable(enabled = errorMessage == null) {
                // With no value, a tap retries the read instead of opening the dialog.
                if (storedValue == null) {
                    attempt++
                } else {
                    dialogVisible = true
                }
            }
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(3f)) {
            Text(
                text = stringResource(title),
                style = MaterialTheme.typography.bodyLarge
            )
            Text(
                text = stringResource(description),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // A message takes priority over the summary, and the summary over the read-failed text.
        // For example, while loading, the loading text is shown even if an older value is still
        // stored.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            text = errorMessage?.let { stringResource(it) }
                ?: storedValue?.let { summary(it) }
                ?: stringResource(R.string.settings_drone_parameter_read_failed),
            color = MaterialTheme.colorScheme.primary,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.bodyLarge
        )
    }
    HorizontalDivider()

    // The dialog can only appear once a value is known, because the dialog lambda needs the
    // current value.
    storedValue?.let {
        if (dialogVisible) {
            dialog(
                it,
                { dialogVisible = false },
                { newValue ->
                    dialogVisible = false
                    // The dialog is closed before the write starts. The coroutine belongs to this
                    // composable's scope, so it is cancelled if the row leaves composition.
                    coroutineScope.launch {
                        // Passes a setter for the row's message and a callback that replaces the
                        // shown value with the one it receives.
                        setSafetyParameterValue(viewModel, parameter, newValue, { errorMessage = it }) {
                            storedValue = it
                        }
                    }
                }
            )
        }
    }
}

/**
 * Float values are rounded to the nearest integer so they can be compared with the integer option
 * values. For example, 2.6 becomes option 3.
 */
private fun MavlinkParameterValue.toOption(): Int =
    when (this) {
        is MavlinkParameterValue.IntegerValue -> value
        is MavlinkParameterValue.FloatValue -> value.roundToInt()
    }

/**
 * Option values are matched as text. With values ["0","1","2"] and option 1, the index is 1 and
 * names[1] is returned. An option not in the list gives index -1, getOrNull returns null, and the
 * unknown-option text with the number is used instead.
 */
@Composable
private fun optionName(option: Int, @ArrayRes optionNames: Int, @ArrayRes optionValues: Int): String {
    val names = stringArrayResource(optionNames)
    val values = stringArrayResource(optionValues)
    val index = values.indexOf(option.toString())
    return names.getOrNull(index) ?: stringResource(R.string.settings_drone_parameter_unknown_option, option)
}

/**
 * The field holds the raw text, seeded once from the formatted current value. parsedValue is
 * recomputed on every recomposition and controls the error state, the supporting text and the OK
 * button. Empty text or a comma decimal such as "1,5" parses to null.
 */
@Composable
private fun NumberDialog(
    title: String,
    description: String,
    unit: String,
    currentValue: String,
    onDismissRequest: () -> Unit,
    onValueEntered: (Double) -> Unit
) {
    var value by remember { mutableStateOf(currentValue) }
    val parsedValue = value.toDoubleOrNull()
    LiniaAirDialog(
        onDismissRequest = onDismissRequest,
        title = title,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    text = description,
                    style = MaterialTheme.typography.bodyMedium
                )
                OutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = value,
                    onValueChange = { value = it },
                    suffix = { Text(unit) },
                    isError = parsedValue == null,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    singleLine = true,
                    supportingText = {
                        if (parsedValue == null) {
                            Text(stringResource(R.string.settings_drone_parameter_invalid_number))
                        }
                    }
                )
            }
        },
        primaryButton = LiniaAirDialogButton(
            text = stringResource(android.R.string.ok),
            enabled = parsedValue != null
        ) { parsedValue?.let(onValueEntered) },
        dismissButton = LiniaAirDialogButton(
            text = stringResource(android.R.string.cancel),
            onClick = onDismissRequest
        )
    )
}

/**
 * Has no confirm button: tapping a row reports that option at once. The values array must be at
 * least as long as names and hold integer text at each index used.
 */
@Composable
private fun ChoiceDialog(
    title: String,
    description: String,
    @ArrayRes optionNames: Int,
    @ArrayRes optionValues: Int,
    currentOption: Int,
    onDismissRequest: () -> Unit,
    onOptionSelected: (Int) -> Unit
) {
    val names = stringArrayResource(optionNames)
    val values = stringArrayResource(optionValues)
    // Obtained during composition so the click handler can log through it later.
    val log = flightLog()
    LiniaAirDialog(
        onDismissRequest = onDismissRequest,
        title = title,
        text = {
            Column {
                Text(
                    text = description,
                    style = MaterialTheme.typography.bodyMedium
                )
                names.forEachIndexed { index, name ->
                    val optionValue = values[index].toInt()
                    OptionRow(
                        name = name,
                        selected = optionValue == currentOption
                    ) {
                        // Records the option name and dialog title as a user interaction before
                        // the value is handed on.
                        log.logUserInteraction("Selected \"$name\" for \"$title\"")
                        onOptionSelected(optionValue)
                    }
                }
            }
        },
        primaryButton = null,
        dismissButton = LiniaAirDialogButton(
            text = stringResource(android.R.string.cancel),
            onClick = onDismissRequest
        )
    )
}

/**
 * The row and its radio button share one onClick, so tapping either selects the option.
 */
@Composable
private fun OptionRow(name: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(selected = selected, onClick = onClick)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = selected, onClick = onClick)
        Text(text = name, style = MaterialTheme.typography.bodyLarge)
    }
}

/**
 * BigDecimal(value) takes the exact binary value of the Double, rounds it half-up to two places
 * and drops trailing zeros. toPlainString avoids exponent form. For example, 0.125 gives "0.13",
 * 2.0 gives "2", and 100.0 gives "100" instead of "1E+2".
 */
private fun formatNumber(value: Double): String =
    BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
