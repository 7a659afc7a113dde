/*
 * Provides the shared base for calibration managers. It exposes the calibration state from the
 * holder, announces calibration pictures as names on a shared flow, and looks up nearby
 * calibration missions for the current drone location. On construction it starts a collector on
 * the application scope that resets calibration when the drone lands. Subclasses call the
 * protected picture helpers and may extend the reset.
 */
package ch.linia.liniaair.flight.calibration

import android.content.Context

import ch.linia.liniaair.R
import ch.linia.liniaair.common.LiniaAirResult
import ch.linia.liniaair.common.toResult
import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.data.MissionRepository
import ch.linia.liniaair.drone.LocationState
import ch.linia.liniaair.drone.droneManager.DroneManager
import ch.linia.liniaair.flight.flightLogger.FlightLogger
import ch.linia.mission_converter.mission_model.common.CalibrationPoint
import ch.linia.mission_converter.mission_model.common.Coordinate2d
import ch.linia.mission_converter.mission_model.common.MissionWithId

import dagger.hilt.android.qualifiers.ApplicationContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Base class for all types of calibrations.
 *
 * Provides methods for resetting the calibration and getting the nearest calibration missions.
 * Also provides a flow for taking calibration pictures.
 */
abstract class CalibrationManager(
    @ApplicationContext private val context: Context,
    private val locationState: LocationState,
    private val missionRepository: MissionRepository,
    protected val calibrationStateHolder: CalibrationStateHolder,
    protected val droneManager: DroneManager,
    protected val flightLogger: FlightLogger,
    applicationCoroutineScope: CoroutineScope,
) {

    /**
     * Hands out the holder's flow directly, so managers built on the same holder observe the same
     * state.
     */
    val calibrationState: StateFlow<CalibrationState> = calibrationStateHolder.calibrationState

    /**
     * Has no replay and no extra buffer, so emit suspends until every current subscriber has taken
     * the name. A name emitted while nobody collects is lost.
     */
    private val _calibrationPictureFlow = MutableSharedFlow<String>()
    val calibrationPictureFlow: SharedFlow<String> = _calibrationPictureFlow.asSharedFlow()

    companion object {
        // These are the names sent on the picture flow, telling collectors which kind of
        // calibration a picture belongs to.
        const val LAT_LNG_CALIBRATION_PICTURE = "LATLNG"
        const val ALTITUDE_CALIBRATION_PICTURE = "ALTITUDE"
    }

    init {
        applicationCoroutineScope.launch {
            // Reset all calibrations if the drone lands
            locationState.isDroneFlying
                // drop the first value
                .drop(1)
                .filter { it == false }
                .collect {
                    // Runs for every false after the first emitted value. A false that arrives as
                    // the very first value is skipped and causes no reset.
                    flightLogger.logInfo(
                        "Drone landed, resetting the calibration"
                    )
                    // Virtual call, so a subclass override also runs on this landing path.
                    resetCalibration()
                }
        }
    }

    /**
     * Returns a ManualCalibration error with a localized message in two cases: the drone location
     * is null, or the repository returns an empty list. Otherwise it returns the non-empty list.
     */
    suspend fun getNearestCalibrationMissions(): LiniaAirResult<List<MissionWithId>> {
        val currentLocation = locationState.droneLocation.value ?: return LiniaAirError.ManualCalibration(
            context.getString(R.string.calibration_error_no_drone_location)).toResult()
        val missions = missionRepository.getNearestCalibrationMissions(
            currentLocation
        )
        if(missions.isEmpty()) return LiniaAirError.ManualCalibration(
            context.getString(R.string.no_calibration_point_here)).toResult()

        return missions.toResult()
    }

    protected suspend fun takeLatLngCalibrationPicture() {
        takeCalibrationPicture(LAT_LNG_CALIBRATION_PICTURE)
    }

    protected suspend fun takeAltitudeCalibrationPicture() {
        takeCalibrationPicture(ALTITUDE_CALIBRATION_PICTURE)
    }

    protected suspend fun takeCalibrationPicture(name: String) {
        // Suspends the calling calibration step until subscribers have received the name.
        _calibrationPictureFlow.emit(name)
    }

    open suspend fun resetCalibration() {
        calibrationStateHolder.resetCalibration()
    }

    // Check if the drone is less than 0.5 away from the calibration point
    protected fun isDroneTooCloseToCalibrationPoint(
        droneLocation: Coordinate2d,
        calibrationPoint: CalibrationPoint
    ) = droneLocation.calculate2dDistanceTo(calibrationPoint) < 0.5

}
