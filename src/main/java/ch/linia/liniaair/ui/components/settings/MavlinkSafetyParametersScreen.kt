/*
 * Shows the safety-related parameters of the connected MAVLink vehicle as one scrollable list,
 * grouped into return-to-home, geocage, link-loss and battery sections. The screen reads three
 * state flows from its view model: the current autopilot parameters (or null), a reload counter
 * and a reloading flag. It also reads a stream of parameter names whose writes failed and shows
 * each one as a snackbar. The pull gesture and the floating button both call the view model's
 * reload, and each change of the counter rebuilds the rows. The concrete autopilot type decides
 * which rows appear, and which unit and option resources each row uses.
 */
package ch.linia.liniaair.ui.components.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import ch.linia.liniaair.R
import ch.linia.liniaair.drone.droneManager.mavlink.ArduPilot
import ch.linia.liniaair.drone.droneManager.mavlink.ArduPilot46
import ch.linia.liniaair.drone.droneManager.mavlink.ArduPilot47
import ch.linia.liniaair.drone.droneManager.mavlink.MavlinkAutopilotParameters
import ch.linia.liniaair.drone.droneManager.mavlink.PX4
import ch.linia.liniaair.settings.droneParameters.MavlinkSafetyParametersViewModel

/**
 * Hilt supplies the view model by default, so a caller can still pass its own instance.
 */
@Composable
fun MavlinkSafetyParametersScreen(
    modifier: Modifier = Modifier,
    model: MavlinkSafetyParametersViewModel = hiltViewModel(),
) {
    // Null while no vehicle is connected; the layout and the visibility of the refresh button both
    // switch on this value.
    val autopilot by model.autopilot.collectAsState()
    // Only used as a composition key below, so its value matters only in that any change to it
    // discards and recreates the parameter rows.
    val reloads by model.reloads.collectAsState()
    // Drives only the pull-to-refresh indicator.
    val isReloading by model.isReloading.collectAsState()
    // Remembered so the same host survives recomposition; a new host on each pass would lose the
    // snackbar that is showing.
    val snackbarHostState = remember { SnackbarHostState() }
    // Captured here because the message is formatted inside a coroutine, where the composable
    // stringResource cannot be called.
    val context = LocalContext.current

    // Keyed on Unit, so collection starts once when the screen enters composition, is not
    // restarted by recomposition, and is cancelled when the screen leaves.
    LaunchedEffect(Unit) {
        // showSnackbar suspends until the message is dismissed, so collect takes the next failed
        // name only after the previous snackbar is gone, and messages appear one at a time.
        model.writeFailures.collect { name ->
            snackbarHostState.showSnackbar(
                context.getString(R.string.settings_drone_parameter_write_failed, name),
            )
        }
    }

    Scaffold(
        modifier = modifier,
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            if (autopilot != null) {
                // Same reload call as the pull gesture, for users who do not pull; the button is
                // only offered while parameters exist.
                FloatingActionButton(onClick = { model.reload() }) {
                    Icon(
                        imageVector = Icons.Filled.Refresh,
                        contentDescription = stringResource(R.string.settings_drone_parameter_refresh),
                    )
                }
            }
        },
    ) { contentPadding ->
        val parameters = autopilot
        // autopilot is a delegated property and cannot be smart-cast, so it is copied into a local
        // first; this check then narrows parameters to non-null in the else branch.
        if (parameters == null) {
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(contentPadding)
                        .padding(32.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Shown instead of any rows until an autopilot appears, then the branch below
                // replaces it on the next state change.
                Text(
                    text = stringResource(R.string.settings_drone_parameter_not_connected),
                )
            }
        } else {
            // The indicator follows isReloading from the model, and the gesture itself only asks
            // the model to reload.
            PullToRefreshBox(
                isRefreshing = isReloading,
                onRefresh = { model.reload() },
                modifier = Modifier.padding(contentPadding),
            ) {
                // All sections sit in one top-aligned column that scrolls as a whole inside the
                // refresh box.
                Column(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Keyed on the reload counter, so each reload rebuilds the parameter rows.
                    key(reloads) {
                        // Each row receives the same model instance, so all rows report to one
                        // place.
                        SafetyParameters(parameters, model)
                    }
                    // Extra space after the last row so it can be scrolled out from under the
                    // floating refresh button.
                    Spacer(Modifier.height(88.dp))
                }
            }
        }
    }
}

/** The safety parameter sections shown for the connected autopilot. */
@Composable
private fun SafetyParameters(
    parameters: MavlinkAutopilotParameters,
    model: MavlinkSafetyParametersViewModel,
) {
    // Rows are emitted in a fixed order; rows shared by both autopilot families are always shown,
    // and ArduPilot-only rows sit inline behind type checks.
    SafetyParameterSection(R.string.settings_drone_parameter_section_return_to_home)
    NumericSafetyParameter(
        parameter = parameters.rthAltitude,
        title = R.string.settings_drone_parameter_min_rth_altitude_title,
        description = R.string.settings_drone_parameter_min_rth_altitude_description,
        unit = R.string.unit_meters,
        model = model,
    )
    NumericSafetyParameter(
        parameter = parameters.rthFinalAltitude,
        title = R.string.settings_drone_parameter_rth_final_altitude_title,
        description = R.string.settings_drone_parameter_rth_final_altitude_description,
        unit = R.string.unit_meters,
        model = model,
    )

    // Maximum altitude is grouped with the geocage rows rather than with return to home.
    SafetyParameterSection(R.string.settings_drone_parameter_section_geocage)
    NumericSafetyParameter(
        parameter = parameters.maxAltitude,
        title = R.string.settings_drone_parameter_max_altitude_title,
        description = R.string.settings_drone_parameter_max_altitude_description,
        unit = R.string.unit_meters,
        model = model,
    )
    // The is check smart-casts parameters so ArduPilot-only fields such as geocageEnabled can be
    // read; PX4 vehicles skip these two rows.
    if (parameters is ArduPilot) {
        ChoiceSafetyParameter(
            parameter = parameters.geocageEnabled,
            title = R.string.settings_drone_parameter_geocage_enabled_title,
            description = R.string.settings_drone_parameter_geocage_enabled_description,
            optionNamesResId = R.array.ardupilot_fence_enable_names,
            optionValuesResId = R.array.ardupilot_fence_enable_values,
            model = model,
        )
        ChoiceSafetyParameter(
            parameter = parameters.geocageAutoEnable,
            title = R.string.settings_drone_parameter_geocage_auto_enable_title,
            description = R.string.settings_drone_parameter_geocage_auto_enable_description,
            optionNamesResId = R.array.ardupilot_fence_autoenable_names,
            optionValuesResId = R.array.ardupilot_fence_autoenable_values,
            model = model,
        )
    }
    NumericSafetyParameter(
        parameter = parameters.geocageRadius,
        title = R.string.settings_drone_parameter_geocage_radius_title,
        description = R.string.settings_drone_parameter_geocage_radius_description,
        unit = R.string.unit_meters,
        model = model,
    )
    // Names and values arrays are picked by the same forSoftware test, so they always come from
    // the same software. forSoftware's when has no else branch, so adding another autopilot type
    // stops it compiling until a case is added there.
    ChoiceSafetyParameter(
        parameter = parameters.geocageBreachAction,
        title = R.string.settings_drone_parameter_geocage_breach_action_title,
        description = R.string.settings_drone_parameter_geocage_breach_action_description,
        optionNamesResId = forSoftware(parameters, R.array.ardupilot_fence_action_names, R.array.px4_geofence_action_names),
        optionValuesResId = forSoftware(parameters, R.array.ardupilot_fence_action_values, R.array.px4_geofence_action_values),
        model = model,
    )
    // Buffer distance exists only on the ArduPilot type, so PX4 vehicles skip this row.
    if (parameters is ArduPilot) {
        NumericSafetyParameter(
            parameter = parameters.geocageBufferDistance,
            title = R.string.settings_drone_parameter_geocage_buffer_distance_title,
            description = R.string.settings_drone_parameter_geocage_buffer_distance_description,
            unit = R.string.unit_meters,
            model = model,
        )
    }

    // Link loss covers the action taken when the command-and-control link drops and how long to
    // wait before taking it.
    SafetyParameterSection(R.string.settings_drone_parameter_section_link_loss)
    ChoiceSafetyParameter(
        parameter = parameters.c2LinkLossAction,
        title = R.string.settings_drone_parameter_c2_link_loss_title,
        description = R.string.settings_drone_parameter_c2_link_loss_description,
        optionNamesResId = forSoftware(parameters, R.array.ardupilot_gcs_failsafe_names, R.array.px4_link_loss_action_names),
        optionValuesResId = forSoftware(parameters, R.array.ardupilot_gcs_failsafe_values, R.array.px4_link_loss_action_values),
        model = model,
    )
    NumericSafetyParameter(
        parameter = parameters.c2LinkLossTimeout,
        title = R.string.settings_drone_parameter_c2_link_loss_timeout_title,
        description = R.string.settings_drone_parameter_c2_link_loss_timeout_description,
        unit = R.string.unit_seconds,
        model = model,
    )

    SafetyParameterSection(R.string.settings_drone_parameter_section_battery)
    NumericSafetyParameter(
        parameter = parameters.batteryCapacity,
        title = R.string.settings_drone_parameter_battery_capacity_title,
        description = R.string.settings_drone_parameter_battery_capacity_description,
        unit = R.string.unit_milliamp_hours,
        model = model,
    )
    // The warning level is labelled in volts for ArduPilot and in percent for PX4. For example, an
    // ArduPilot46 or ArduPilot47 vehicle gets unit_volts.
    NumericSafetyParameter(
        parameter = parameters.batteryWarningLevel,
        title = R.string.settings_drone_parameter_battery_warning_level_title,
        description = R.string.settings_drone_parameter_battery_warning_level_description,
        unit = forSoftware(parameters, R.string.unit_volts, R.string.unit_percent),
        model = model,
    )
    // On PX4 this is the only battery action row; ArduPilot gets a second one for the low level
    // below, using the same option arrays.
    ChoiceSafetyParameter(
        parameter = parameters.batteryWarningAction,
        title = R.string.settings_drone_parameter_battery_warning_action_title,
        description = R.string.settings_drone_parameter_battery_warning_action_description,
        optionNamesResId = forSoftware(parameters, R.array.ardupilot_battery_failsafe_action_names, R.array.px4_battery_failsafe_action_names),
        optionValuesResId = forSoftware(parameters, R.array.ardupilot_battery_failsafe_action_values, R.array.px4_battery_failsafe_action_values),
        model = model,
    )
    // Uses the same per-software unit rule as the warning level above.
    NumericSafetyParameter(
        parameter = parameters.lowBatteryLevel,
        title = R.string.settings_drone_parameter_low_battery_level_title,
        description = R.string.settings_drone_parameter_low_battery_level_description,
        unit = forSoftware(parameters, R.string.unit_volts, R.string.unit_percent),
        model = model,
    )
    // Only ArduPilot has a separate action for the low battery level, so this row, unlike the
    // warning action, has no PX4 resources.
    if (parameters is ArduPilot) {
        ChoiceSafetyParameter(
            parameter = parameters.lowBatteryAction,
            title = R.string.settings_drone_parameter_low_battery_action_title,
            description = R.string.settings_drone_parameter_low_battery_action_description,
            optionNamesResId = R.array.ardupilot_battery_failsafe_action_names,
            optionValuesResId = R.array.ardupilot_battery_failsafe_action_values,
            model = model,
        )
    }
}

/** Picks the ArduPilot or the PX4 variant of a resource for the given autopilot. */
private fun forSoftware(
    parameters: MavlinkAutopilotParameters,
    arduPilot: Int,
    px4: Int,
): Int =
    when (parameters) {
        is ArduPilot46, is ArduPilot47 -> arduPilot
        is PX4 -> px4
    }
