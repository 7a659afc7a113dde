/*
 * Derives two shared flows from the telemetry StateFlows that subclasses supply. armingState
 * tracks whether the drone is disconnected, disarmed or armed, and remembers where it was armed.
 * dronePathPoints builds a growing list of map points tracing the drone's path. Both are built
 * lazily on first access in the given scope. The arming flow then runs eagerly, while the path
 * flow starts only when first collected.
 */
package ch.linia.liniaair.drone

import com.mapbox.geojson.Point as GeoJsonPoint
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import ch.linia.mission_converter.GeographyHelper
import ch.linia.mission_converter.mission_model.common.Point

abstract class LocationState(applicationCoroutineScope: CoroutineScope) {
    abstract val droneLocation: StateFlow<Point?>
    abstract val droneHomeLocation: StateFlow<Point?>
    abstract val controllerLocation: StateFlow<Point?>
    abstract val droneHeading: StateFlow<Double?>
    abstract val isDroneFlying: StateFlow<Boolean>
    abstract val isDroneArmed: StateFlow<Boolean?>
    abstract val isDroneConnected: StateFlow<Boolean>
    abstract val hasRtkFix: StateFlow<Boolean?>

    /**
     * The scan keeps the previous state, so a takeoff location is captured only on a
     * Disarmed-to-armed change and then kept while armed. For example, arming at height 0.4 gives
     * ArmedAt(location), while arming at height 3.0 or with no location gives
     * ArmedAtUnknownLocation. Arming straight from Disconnected also gives ArmedAtUnknownLocation
     * through the else branch.
     */
    val armingState: StateFlow<ArmingState> by lazy {
        combine(isDroneConnected, isDroneArmed) { a, b -> Pair(a, b) }
            .scan(ArmingState.Disconnected as ArmingState) { previous, next ->
                val (isConnected, isArmed) = next
                when {
                    !isConnected -> ArmingState.Disconnected
                    isArmed == null -> ArmingState.Disconnected
                    !isArmed -> ArmingState.Disarmed
                    previous is ArmingState.ArmedAt -> previous
                    previous is ArmingState.Disarmed -> droneLocation.value
                        ?.takeIf { abs(it.height) <= MAX_HEIGHT_AT_ARMING }
                        ?.let { takeoffLocation -> ArmingState.ArmedAt(takeoffLocation) }
                        ?: ArmingState.ArmedAtUnknownLocation
                    else -> ArmingState.ArmedAtUnknownLocation
                }
            }
            .distinctUntilChanged()
            .stateIn(applicationCoroutineScope, SharingStarted.Eagerly, ArmingState.Disconnected)
    }

    /**
     * Reading the lazy property is what builds and starts the eager flow, so this must run only
     * after the subclass's abstract flows are set, since the lazy block reads them.
     */
    protected fun startTrackingArmingState() { armingState }

    // A list of GPS points of where the drone went. Can be used for plotting the drone's path on the map.
    val dronePathPoints: StateFlow<List<GeoJsonPoint>> by lazy {
        droneLocation
            .filterNotNull()
            .scan(listOf()) { currentList: List<GeoJsonPoint>, nextDroneLocation: ch.linia.mission_converter.mission_model.common.Point ->
                // Prevents adding (0,0) to the list.
                if (nextDroneLocation.longitude == 0.0 && nextDroneLocation.latitude == 0.0) {
                    return@scan currentList
                }

                if (currentList.isNotEmpty()) {
                    // Rebuilds the last stored map point as a Point so GeographyHelper can measure
                    // the 2D distance to the new location.
                    val lastDronePoint = Point(
                        currentList.last().latitude(),
                        currentList.last().longitude(),
                        currentList.last().altitude()
                    )

                    // Prevents plotting the path if the drone is stationary.
                    if (GeographyHelper.get2dDistance(nextDroneLocation, lastDronePoint) > MIN_PATH_PLOT_DISTANCE) {
                        val nextPoint =
                            GeoJsonPoint.fromLngLat(nextDroneLocation.longitude, nextDroneLocation.latitude)
                        currentList + nextPoint
                    } else {
                        currentList
                    }
                } else {
                    // The first valid location is always added, with no distance check.
                    currentList + GeoJsonPoint.fromLngLat(nextDroneLocation.longitude, nextDroneLocation.latitude)
                }
            }
            .distinctUntilChanged()
            .stateIn(applicationCoroutineScope, SharingStarted.Lazily, emptyList())
    }

    companion object {
        /**
         * Compared against the absolute drone height when arming, so readings slightly below zero
         * also count as on the ground.
         */
        private const val MAX_HEIGHT_AT_ARMING = 1.0
        /**
         * Threshold for get2dDistance; smaller moves are not added, which keeps jitter from a
         * hovering or parked drone off the path.
         */
        private const val MIN_PATH_PLOT_DISTANCE = .2
    }
}
