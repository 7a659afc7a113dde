package ch.linia.liniaair.ui.components.animation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.tooling.preview.Preview

import ch.linia.liniaair.R

/**
 * Animation for the automatic flight of the manual calibration: the drone scans the tower top,
 * rises, moves over the tower and scans it again.
 *
 * The drone waypoints use fractions of the animation area:
 *  - x = 0 left edge of the wrapper, x = 1 right edge of the wrapper.
 *  - y = 0 top edge of the wrapper, y = 1 bottom edge of the wrapper.
 */

// Horizontal center of the tower
private const val TOWER_CENTER_X = 0.4f

// Top of the tower (25% from the top edge)
private const val TOWER_TOP_Y = 0.25f

/**
 * The automatic flight path of the manual calibration.
 *
 * The drone holds to the right of the tower while scanning the tower top, climbs, flies over the
 * tower and holds there while scanning the tower top again.
 */
private val MANUAL_CALIBRATION_PATH = listOf(
    FlightWaypoint(Offset(0.80f, TOWER_TOP_Y), waitMillis = 1500, guideLines = listOf(Offset(TOWER_CENTER_X, TOWER_TOP_Y))),
    FlightWaypoint(Offset(0.80f, 0.10f)),
    FlightWaypoint(Offset(TOWER_CENTER_X, 0.10f), waitMillis = 1500, guideLines = listOf(Offset(TOWER_CENTER_X, TOWER_TOP_Y))),
)

/** The transmission tower. */
private val MANUAL_CALIBRATION_SCENERY = listOf(
    FlightScenery(
        R.drawable.axpo_icon_transmissiontower,
        0.40f,
        0.75f,
        0.59f, // Dependent on drone image
    ),
)

/**
 * Line-art animation of the automatic flight during the manual calibration.
 */
@Composable
fun ManualCalibrationAutomaticFlightAnimation(modifier: Modifier = Modifier) {
    // This path ignores the Romeo mode setting. At the first hold the scan line runs level from
    // (0.80, 0.25) to the tower top at (0.40, 0.25). At the last hold it runs straight down from
    // (0.40, 0.10), 0.15 of the height.
    FlightPathAnimation(
        waypoints = MANUAL_CALIBRATION_PATH,
        modifier = modifier,
        scenery = MANUAL_CALIBRATION_SCENERY,
    )
}

@Composable
@Preview(showBackground = true)
private fun LidarBasedCalibrationAutomaticFlightAnimationPreview() {
    ManualCalibrationAutomaticFlightAnimation()
}
