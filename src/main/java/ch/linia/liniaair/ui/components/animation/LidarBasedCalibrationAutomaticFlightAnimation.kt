/*
 * Defines the drone flight shown for lidar-based calibration: a fixed path of waypoints around a
 * tower, plus tower and tree scenery, passed to FlightPathAnimation. The composable picks one of
 * two paths by startsAboveMast. Both paths end hovering at safe elevation above the tower, with a
 * guide line down to its top.
 */
package ch.linia.liniaair.ui.components.animation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.tooling.preview.Preview

import ch.linia.liniaair.R

private val LIDAR_CALIBRATION_PATH = listOf(
    // 1. Start at bottom right (DRONE_START_X, ~0.89)
    FlightWaypoint(position = Offset(DRONE_START_X, 0.89f)),
    
    // 2. Fly vertically up to the tower top height with a guide line pointing toward the tower top
    FlightWaypoint(
        position = Offset(DRONE_START_X, TOWER_TOP_Y), 
        waitMillis = 1500, 
        guideLines = listOf(Offset(TOWER_CENTER_X, TOWER_TOP_Y))
    ),
    
    // 3. Fly vertically up to safe elevation
    FlightWaypoint(position = Offset(DRONE_START_X, SAFE_ELEVATION_Y)),
    
    // 4. Move horizontally towards the tower
    // 5. Hover above the tower with a guide line pointing toward the tower top
    FlightWaypoint(
        position = Offset(TOWER_CENTER_X, SAFE_ELEVATION_Y),
        waitMillis = 1500,
        guideLines = listOf(Offset(TOWER_CENTER_X, TOWER_TOP_Y))
    ),
)

/**
 * This is the shorter path for a drone already above mast height. It starts at y 0.18, which lies
 * between TOWER_TOP_Y 0.25 and SAFE_ELEVATION_Y 0.10. So it skips the pause at tower-top height
 * and only climbs and then moves over the tower.
 */
private val LIDAR_CALIBRATION_PATH_STARTING_ABOVE_MAST = listOf(
    FlightWaypoint(position = Offset(DRONE_START_X, 0.18f), waitMillis = 600),
    FlightWaypoint(position = Offset(DRONE_START_X, SAFE_ELEVATION_Y)),
    FlightWaypoint(
        position = Offset(TOWER_CENTER_X, SAFE_ELEVATION_Y),
        waitMillis = 1500,
        guideLines = listOf(Offset(TOWER_CENTER_X, TOWER_TOP_Y))
    )
)

/**
 * The tower's centerX 0.30f equals TOWER_CENTER_X, so change both together or the guide lines will
 * miss the drawn tower.
 */
private val LIDAR_CALIBRATION_SCENERY = listOf(
    FlightScenery(R.drawable.axpo_icon_transmissiontower, 0.30f, 0.75f, 0.59f),
    FlightScenery(R.drawable.easter_tree, 0.63f, 0.45f, 0.70f)
)

@Composable
fun LidarBasedCalibrationAutomaticFlightAnimation(modifier: Modifier = Modifier, startsAboveMast: Boolean = false) {

    val points = if(startsAboveMast) {
        LIDAR_CALIBRATION_PATH_STARTING_ABOVE_MAST
    } else {
        LIDAR_CALIBRATION_PATH
    }

    FlightPathAnimation(
        waypoints = points,
        modifier = modifier,
        scenery = LIDAR_CALIBRATION_SCENERY
    )
}

@Preview
@Composable
private fun LidarBasedCalibrationAutomaticFlightAnimationPreview() {
    LidarBasedCalibrationAutomaticFlightAnimation()
}

@Preview
@Composable
private fun LidarBasedCalibrationAutomaticFlightAnimationStartingAboveMastPreview() {
    LidarBasedCalibrationAutomaticFlightAnimation(startsAboveMast = true)
}

/**
 * These are compile-time constants, so the path lists above can use them even though they are
 * declared earlier in the file. A smaller y is higher, as the climb from 0.89 to 0.10 shows.
 */
private const val TOWER_CENTER_X = 0.30f
private const val TOWER_TOP_Y = 0.25f

private const val SAFE_ELEVATION_Y = 0.10f
private const val DRONE_START_X = 0.85f
