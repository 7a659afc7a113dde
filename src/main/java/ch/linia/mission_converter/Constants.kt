/*
 * Thresholds shared by the converter for waypoint spacing, WPML height rounding, pass-through
 * distance and damping distance.
 */
package ch.linia.mission_converter

internal const val MINIMUM_DISTANCE_BETWEEN_WAYPOINTS = 0.5
internal const val MINIMUM_VALID_DISTANCE_BETWEEN_WAYPOINTS = 0.52
internal const val WPML_HEIGHT_RESOLUTION = 0.01
internal const val MINIMUM_PASS_THROUGH_DISTANCE_TO_NEXT_WAYPOINT = 6.0
internal const val MAXIMUM_DAMPING_DISTANCE = 5.0
internal const val DAMPING_DISTANCE_MARGIN = 0.05 // 5%
