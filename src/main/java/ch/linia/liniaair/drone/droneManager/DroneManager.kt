/*
 * Abstract base for a drone connection. Subclasses supply the connection, RTK, flight, battery and
 * altitude state as flows, and write altitude limits to the drone. The base class tracks the
 * controller's own GPS position through LocationManager and exposes it as a WGS84 Point flow. It
 * also checks the go-home and max altitude pair against the settings minimum before writing both
 * values, max altitude first.
 */
package ch.linia.liniaair.drone.droneManager

import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.core.location.LocationListenerCompat
import ch.linia.liniaair.R
import ch.linia.liniaair.common.LiniaAirResult
import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.settings.SettingsCheckUtil
import ch.linia.mission_converter.mission_model.common.Point
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber
import kotlin.math.max

@Suppress("TooManyFunctions")
abstract class DroneManager(
    val context: Context,
    coroutineScope: CoroutineScope,
    private val settingsCheckUtil: SettingsCheckUtil,
) {
    /**
     * Carried in a successful result of updateGoHomeAndMaxAltitude; it holds the requested values
     * as they were written, not values read back from the drone.
     */
    data class GoHomeCorrection(
        val goHomeHeight: Int,
        val maxAltitude: Int,
    )

    abstract val isConnected: StateFlow<Boolean>

    abstract val isRtkBeingUsed: StateFlow<Boolean>
    /**
     * By default RTK counts as ready whenever it is in use, so a fix is not required unless a
     * subclass overrides this.
     */
    open fun isRtkReadyForFlight(): Boolean = isRtkBeingUsed.value
    abstract val hasRtkFix: StateFlow<Boolean>

    abstract val isFlying: StateFlow<Boolean>

    abstract val armed: StateFlow<Boolean?>

    abstract suspend fun goHomeHeightInMeters(): Int

    protected abstract suspend fun setGoHomeHeightInMetersOnDrone(goHomeHeight: Int)

    abstract suspend fun setMaxAltitudeInMeters(maxAltitude: Int)

    abstract suspend fun maxAltitudeInMeters(): Int?

    abstract val batteryPercentage: StateFlow<Int>

    abstract val flightTime: StateFlow<Int>

    /**
     * Base default stays Unavailable; subclasses with beacon hardware override this and
     * beaconControl.
     */
    open val beaconState: StateFlow<BeaconState> = MutableStateFlow(BeaconState.Unavailable)

    open val beaconControl: BeaconControl = BeaconControl.Unavailable

    private val _location = MutableStateFlow<Location?>(null)
    /**
     * Same flow object as _location, so updates written by subclasses and by the GPS listener both
     * feed controllerLocation.
     */
    protected val location: MutableStateFlow<Location?> = _location

    // Listener that stores every location update delivered by the GPS provider.
    private val locationListener =
        LocationListener {
            _location.value = it
        }

    // Controller location as a point, or null if the location is missing or not valid WGS84.
    val controllerLocation: StateFlow<Point?> =
        location
            .map { location ->
                if (location != null &&
                    isValidWGS84(location.latitude, location.longitude)
                ) {
                    Point(location.latitude, location.longitude, location.altitude)
                } else {
                    // A missing fix or out-of-range coordinates map to null. Until the first
                    // mapped value arrives, collectors also see null.
                    null
                }
            }.stateIn(
                scope = coroutineScope,
                started = SharingStarted.Eagerly,
                initialValue = null,
            )

    /**
     * Runs after the property initializers above it, so locationListener already exists when
     * updates are requested; moving this block higher would register a null listener.
     */
    init {
        startListeningToControllerLocation()
    }

    val groundToCameraOffsetInMeters: Double
        get() {
            val offsetInCentimeters =
                settingsCheckUtil.getGroundToCameraOffsetInCentimeters(
                    defaultGroundToCameraOffsetInCentimeters,
                )
            // Settings store centimeters, so the default 5.0 becomes 0.05 m.
            return offsetInCentimeters / 100.0
        }

    protected open val defaultGroundToCameraOffsetInCentimeters: Double
        get() = DEFAULT_GROUND_TO_CAMERA_OFFSET_CENTIMETERS

    suspend fun updateGoHomeAndMaxAltitude(
        rthHeight: Int,
        maxAltitude: Int,
        minimumMaxAltitude: Int? = null,
    ): LiniaAirResult<GoHomeCorrection> {
        // first check minimum go home height from settings
        val minGoHomeHeight = settingsCheckUtil.minimumRthHeight
        // Example: with a minimum of 30, a request of 20 fails and suggests 30 while keeping the
        // requested max altitude; nothing is written to the drone.
        if (rthHeight < minGoHomeHeight) {
            Timber.w("Go home height $rthHeight is below minimum RTH height $minGoHomeHeight")
            return LiniaAirError
                .HeightLimit(
                    suggestedGoHomeHeight = minGoHomeHeight,
                    suggestedMaxFlightHeight = maxAltitude,
                    minimumMaxAltitude = minimumMaxAltitude,
                    message = context.getString(R.string.error_rth_below_minimum, minGoHomeHeight),
                ).toResult()
        }
        // go home height must not exceed the max altitude
        if (rthHeight > maxAltitude) {
            Timber.w("Go home height $rthHeight with max altitude $maxAltitude")
            return LiniaAirError
                .HeightLimit(
                    suggestedGoHomeHeight = rthHeight,
                    suggestedMaxFlightHeight = max(rthHeight, minimumMaxAltitude ?: 0),
                    minimumMaxAltitude = minimumMaxAltitude,
                    message = context.getString(R.string.error_rth_above_max_altitude),
                ).toResult()
        }
        // first set max altitude
        setMaxAltitudeInMeters(maxAltitude)
        // then go home height
        setGoHomeHeightInMetersOnDrone(rthHeight)
        // return the actual values
        val result = GoHomeCorrection(goHomeHeight = rthHeight, maxAltitude = maxAltitude)
        // Reached only when minimum <= rthHeight <= maxAltitude.
        return LiniaAirResult.Success(result)
    }

    /**
     * Both bounds are inclusive, and NaN fails both range checks.
     */
    protected fun isValidWGS84(
        latitude: Double,
        longitude: Double,
    ): Boolean = longitude in -180.0..180.0 && latitude in -90.0..90.0

    fun startListeningToControllerLocation() {
        // If the service is unavailable, the safe cast yields null and no updates are requested,
        // so controllerLocation stays null.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        try {
            // Updates arrive at most once per second, and only after a move of at least one meter.
            locationManager?.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                1000, // 1 second in ms
                1f, // 1 meter
                locationListener,
            )
        } catch (e: SecurityException) {
            // Thrown when location permission is missing; it is only logged, and no location will
            // arrive.
            Timber.e(e)
        }
    }

    /**
     * Wraps a lambda as a LocationListenerCompat; only onLocationChanged is overridden, so the
     * other callbacks keep the interface defaults.
     */
    class LocationListener(private val onLocationChanged: (Location) -> Unit) : LocationListenerCompat {
        override fun onLocationChanged(location: Location) {
            onLocationChanged.invoke(location)
        }
    }

    companion object {
        /**
         * Fallback offset in centimeters passed to the settings lookup; subclasses change it by
         * overriding defaultGroundToCameraOffsetInCentimeters.
         */
        const val DEFAULT_GROUND_TO_CAMERA_OFFSET_CENTIMETERS = 5.0
    }
}
