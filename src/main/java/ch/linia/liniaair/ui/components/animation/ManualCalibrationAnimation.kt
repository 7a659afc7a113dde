package ch.linia.liniaair.ui.components.animation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

import ch.linia.liniaair.R
import ch.linia.liniaair.settings.SettingsCheckUtil

/**
 * Animation for the manual calibration: the drone climbs from the bottom right towards the top
 * of the transmission tower and holds there while scanning it.
 *
 * The waypoints and scenery below use fractions of the animation area:
 *  - x = 0 left edge of the wrapper, x = 1 right edge of the wrapper.
 *  - y = 0 top edge of the wrapper, y = 1 bottom edge of the wrapper.
 */

// Horizontal center of the tower (30% from the left edge)
private const val TOWER_CENTER_X = 0.30f

// Top of the tower (25% from the top edge)
private const val TOWER_TOP_Y = 0.25f

/**
 * Default waypoints - the drone waits near the bottom right, climbs towards the tower and holds
 * while its scan line points at the tower top.
 */
private val MANUAL_CALIBRATION_PATH = listOf(
    FlightWaypoint(Offset(0.75f, 0.89000005f), waitMillis = 1500),
    FlightWaypoint(Offset(0.75f, 0.82f)),
    FlightWaypoint(Offset(0.70f, 0.50f)),
    FlightWaypoint(Offset(0.65f, 0.25f), waitMillis = 1500, guideLines = listOf(Offset(TOWER_CENTER_X, TOWER_TOP_Y))),
)

/**
 * Default decorations - the transmission tower and the pilot controlling the drone.
 */
private val MANUAL_CALIBRATION_SCENERY = listOf(
    FlightScenery(
        R.drawable.axpo_icon_transmissiontower,
        0.30f,
        0.75f,
        0.59f, // Dependent on drone image
    ),
    FlightScenery(
        R.drawable.axpo_icon_person,
        0.88f,
        0.15f,
        0.85f,
    ),
)

/**
 * Romeo mode waypoints - the path from [MANUAL_CALIBRATION_PATH] with an extra detour to the right
 * around (0.80, 0.50) before reaching the tower.
 */
private val ROMEO_MODE_CALIBRATION_PATH = listOf(
    FlightWaypoint(Offset(0.75f, 0.89000005f), waitMillis = 1500),
    FlightWaypoint(Offset(0.75f, 0.82f)),
    FlightWaypoint(Offset(0.70f, 0.50f)),
    FlightWaypoint(Offset(0.80f, 0.40f)), // Right turn, top
    FlightWaypoint(Offset(0.90f, 0.50f)), // Right turn, right
    FlightWaypoint(Offset(0.80f, 0.60f)), // Right turn, bottom
    FlightWaypoint(Offset(0.65f, 0.25f), waitMillis = 1500, guideLines = listOf(Offset(TOWER_CENTER_X, TOWER_TOP_Y))),
)

/**
 * Romeo mode decorations - the same tower, with the Romeo mode icon in place of the pilot.
 */
private val ROMEO_MODE_CALIBRATION_SCENERY = listOf(
    FlightScenery(
        R.drawable.axpo_icon_transmissiontower,
        0.30f,
        0.75f,
        0.59f, // Dependent on drone image
    ),
    FlightScenery(
        R.drawable.romeo_mode,
        0.88f,
        0.30f,
        0.79f,
    ),
)

/**
 * Line-art animation for the manual calibration step.
 *
 * When Romeo mode is enabled in settings, the Romeo mode path and scenery are shown instead of
 * the default ones.
 */
@Composable
fun ManualCalibrationAnimation(modifier: Modifier = Modifier) {
    val context = LocalContext.current

    // The setting is read once per context, so toggling Romeo mode while this animation is shown
    // changes nothing until the context changes or the composable leaves composition and returns.
    val romeoModeEnabled = remember(context) {
        // The remember key is the composition's context, but the settings check receives the
        // application context.
        SettingsCheckUtil(context.applicationContext).isRomeoModeEnabled
    }

    val flightPath = if (romeoModeEnabled) ROMEO_MODE_CALIBRATION_PATH else MANUAL_CALIBRATION_PATH
    val movingScenery = if (romeoModeEnabled) ROMEO_MODE_CALIBRATION_SCENERY else MANUAL_CALIBRATION_SCENERY

    // The tower and the pilot or Romeo icon are passed as scenery.
    FlightPathAnimation(
        waypoints = flightPath,
        scenery = movingScenery,
        modifier = modifier,
    )
}

@Composable
@Preview(showBackground = true)
private fun ManualCalibrationAnimationPreview() {
    ManualCalibrationAnimation()
}
