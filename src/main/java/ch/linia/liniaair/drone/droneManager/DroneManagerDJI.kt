package ch.linia.liniaair.drone.droneManager

import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.preference.PreferenceManager
import ch.linia.liniaair.R
import ch.linia.liniaair.drone.DroneRTKManager
import ch.linia.liniaair.drone.droneRegistration.DroneRegistration
import ch.linia.liniaair.drone.getKeyValue
import ch.linia.liniaair.drone.listenToKey
import ch.linia.liniaair.drone.listenToKeyOnce
import ch.linia.liniaair.drone.setKeyValue
import ch.linia.liniaair.flight.flightLogger.FlightLoggerDJI
import ch.linia.liniaair.settings.SettingsCheckUtil
import ch.linia.mission_converter.GeographyHelper
import ch.linia.mission_converter.mission_model.common.Point
import dagger.hilt.android.qualifiers.ApplicationContext
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.key.ProductKey
import dji.sdk.keyvalue.key.RtkMobileStationKey
import dji.sdk.keyvalue.value.airlink.WlmDongleInfo
import dji.sdk.keyvalue.value.airlink.WlmLinkQualityLevel
import dji.sdk.keyvalue.value.camera.CameraMode
import dji.sdk.keyvalue.value.camera.CameraSDCardState
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.sdk.keyvalue.value.common.LocationCoordinate2D
import dji.sdk.keyvalue.value.common.LocationCoordinate3D
import dji.sdk.keyvalue.value.flightcontroller.FlightMode
import dji.sdk.keyvalue.value.flightcontroller.LEDsSettings
import dji.sdk.keyvalue.value.flightcontroller.WindWarning
import dji.sdk.keyvalue.value.product.ProductType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.et.action
import dji.v5.et.create
import dji.v5.manager.KeyManager
import dji.v5.manager.aircraft.lte.LTEAuthenticationInfoListener
import dji.v5.manager.aircraft.lte.LTEDongleInfoListener
import dji.v5.manager.aircraft.lte.LTELinkInfoListener
import dji.v5.manager.aircraft.lte.LTELinkType
import dji.v5.manager.aircraft.lte.LTEManager
import dji.v5.manager.aircraft.virtualstick.VirtualStickManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import timber.log.Timber

@Singleton
class DroneManagerDJI @Inject constructor(
    @ApplicationContext context: Context,
    internal val coroutineScope: CoroutineScope,
    private val droneRegistration: DroneRegistration,
    private val droneRTKManager: DroneRTKManager,
    settingsCheckUtil: SettingsCheckUtil
) : DroneManager(context, coroutineScope, settingsCheckUtil) {
    internal var flightLogger: FlightLoggerDJI? = null

    private val _droneLocation3D = MutableStateFlow<LocationCoordinate3D?>(null)
    /**
     * Null until a location arrives, and also for coordinates that fail the WGS84 check. Eagerly
     * keeps the value current without collectors.
     */
    val currentLocation: StateFlow<Point?> = _droneLocation3D
        .map { location ->
            if (location != null && isValidWGS84(location)) {
                Point(location.latitude, location.longitude, location.altitude)
            } else {
                null
            }
        }
        .stateIn(coroutineScope, SharingStarted.Eagerly, null)

    private val _droneHeading = MutableStateFlow<Double?>(null)
    val droneHeading: StateFlow<Double?> = _droneHeading

    private val _flightTime = MutableStateFlow(0)
    /**
     * The raw key value is divided by 10 with integer division, so 1234 becomes 123 and 9 becomes
     * 0.
     */
    override val flightTime: StateFlow<Int> = _flightTime
        .map { it / 10 }
        .stateIn(coroutineScope, started = SharingStarted.Eagerly, 0)

    private val _isConnected = MutableStateFlow(false)
    override val isConnected: StateFlow<Boolean> = _isConnected

    private val _isFlying = MutableStateFlow(false)
    override val isFlying: StateFlow<Boolean> = _isFlying

    internal val _areMotorsOn = MutableStateFlow<Boolean?>(null)
    override val armed: StateFlow<Boolean?> = _areMotorsOn

    private val _isRTKBeingUsed = MutableStateFlow(false)
    override val isRtkBeingUsed: StateFlow<Boolean> = _isRTKBeingUsed
    /**
     * True only while RTK is in use and the RTK system state also reports a fix.
     */
    override val hasRtkFix: StateFlow<Boolean> = combine(
        _isRTKBeingUsed,
        droneRTKManager.currentRTKSystemState
    ) { rtkBeingUsed, rtkSystemState ->
        rtkBeingUsed && rtkSystemState.hasRTKFix
    }.stateIn(coroutineScope, SharingStarted.Eagerly, false)

    private val _isSimulatorStarted = MutableStateFlow(false)
    val isSimulatorStarted: StateFlow<Boolean> = _isSimulatorStarted

    private val _windWarning = MutableStateFlow(WindWarning.UNKNOWN)
    val windWarning: StateFlow<WindWarning?> = _windWarning


    private val _homeLocation = MutableStateFlow<LocationCoordinate2D?>(null)
    /**
     * Altitude is always 0.0; only the 2D home position is kept.
     */
    val homeLocation: StateFlow<Point?> = _homeLocation
        .map { location ->
            if (location != null && isValidWGS84(location)) {
                Point(location.latitude, location.longitude, 0.0)
            } else {
                null
            }
        }
        .stateIn(coroutineScope, SharingStarted.Eagerly, null)

    /**
     * Read once at construction, so changing this preference later has no effect on this instance.
     */
    private var isUpdatingHomeLocation: Boolean = PreferenceManager.getDefaultSharedPreferences(context)
        .getBoolean(context.getString(R.string.settings_update_home_location_key), false)

    /**
     * Both values mean the product type is not yet known.
     */
    val unknownDroneTypes = listOf(ProductType.UNRECOGNIZED, ProductType.UNKNOWN)
    private val _droneType = MutableStateFlow(ProductType.UNRECOGNIZED)
    val droneType: StateFlow<ProductType> = _droneType

    /**
     * -1 means no battery reading has arrived yet.
     */
    private val _batteryPercentage = MutableStateFlow(-1)
    override val batteryPercentage: StateFlow<Int> = _batteryPercentage

    private val _flightMode = MutableStateFlow(FlightMode.UNKNOWN)
    /**
     * Maps a null key value to UNKNOWN so collectors never see null.
     */
    val flightMode: StateFlow<FlightMode?> = _flightMode
        .map { it ?: FlightMode.UNKNOWN }
        .stateIn(coroutineScope, SharingStarted.Eagerly, FlightMode.UNKNOWN)

    private val _goHomeHeightInMeters = MutableStateFlow(0)

    private val _ledSettings = MutableStateFlow(LEDsSettings())
    /**
     * Only an explicit true counts as On; null or false give Off.
     */
    override val beaconState: StateFlow<BeaconState> = _ledSettings
        .map { ledSettings -> if (ledSettings.navigationLEDsOn == true) BeaconState.On else BeaconState.Off }
        .stateIn(coroutineScope, SharingStarted.Eagerly, BeaconState.Off)

    override val beaconControl = BeaconControl.Available { toggleBeacon() }

    private val _cameraMode = MutableStateFlow(CameraMode.UNKNOWN)
    val cameraMode = _cameraMode.asStateFlow()

    private val _sdCardState = MutableStateFlow(CameraSDCardState.UNKNOWN)
    val sdCardState = _sdCardState.asStateFlow()

    private val _lteLinkQuality = MutableStateFlow<WlmLinkQualityLevel?>(WlmLinkQualityLevel.UNKNOWN)
    val lteLinkQuality: StateFlow<WlmLinkQualityLevel?> = _lteLinkQuality.asStateFlow()

    private val lteAuthenticationInfoListener = LTEAuthenticationInfoListener { authenticationInfo ->
        Timber.d(
            "LTE AuthenticationInfo update: " +
                    "isLTEAuthenticated ${authenticationInfo.isLTEAuthenticated}, " +
                    "isLTEAuthenticationAvailable ${authenticationInfo.isLTEAuthenticationAvailable}, " +
                    "lteLastAuthenticatedTime ${authenticationInfo.lteLastAuthenticatedTime}"
        )
    }

    private val lteLinkInfoListener = LTELinkInfoListener { linkInfo ->
        val lteLinkType = linkInfo.lteLinkType
        val linkQualityLevel = linkInfo.linkQualityLevel
        Timber.d("LTE LinkInfo update: $lteLinkType, $linkQualityLevel")
        // Checked on every update. When LTE is disabled the quality becomes null instead of
        // UNKNOWN.
        if (lteEnabled()) {
            _lteLinkQuality.value = linkInfo.linkQualityLevel.lteLinkQualityLevel
        } else {
            _lteLinkQuality.value = null
        }
    }

    private val lteDongleInfoListener = object : LTEDongleInfoListener {
        override fun onLTEAircraftDongleInfoUpdate(aircraftDongleInfos: List<WlmDongleInfo>) {
            // With LTE disabled this forces OCU_SYNC on every update. Otherwise the first dongle
            // reporting a SIM card switches to OCU_SYNC_LTE and clears all authentication and
            // dongle listeners, so no further dongle updates arrive until rebindLTE re-adds the
            // dongle listener.
            if (!lteEnabled()) {
                setLTEEnhancedTransmissionType(LTELinkType.OCU_SYNC)
            } else {
                for (aircraftDongleInfo in aircraftDongleInfos) {
                    if (aircraftDongleInfo.isSimCardInserted) {
                        setLTEEnhancedTransmissionType(LTELinkType.OCU_SYNC_LTE)

                        val lteManager = LTEManager.getInstance()

                        lteManager.clearAllLTEAuthenticationInfoListener()
                        lteManager.clearAllLTEDongleInfoListener()

                        break
                    }
                }
            }
            Timber.d("LTE drone dongle info update: $aircraftDongleInfos")
        }

        override fun onLTERemoteControllerDongleInfoUpdate(remoteControllerDongleInfos: List<WlmDongleInfo>) {
            Timber.d("LTE RC dongle info update: $remoteControllerDongleInfos")
        }
    }

    init {
        coroutineScope.launch {
            // Polls every 100 ms until registration completes; no key can be used before that.
            while (!droneRegistration.isInitialized.value) {
                delay(100.milliseconds)
            }
            // Gives this thread a Looper before listeners are registered, unless it has one: a pool
            // thread keeps the Looper of an earlier App in the same process (a test host).
            if (Looper.myLooper() == null) Looper.prepare()
            startListening()

        }

        // Polls every 500 ms until registration completes before writing the flight mode setting.
        coroutineScope.launch {
            while (!droneRegistration.isInitialized.value) {
                delay(500.milliseconds)
            }
            FlightControllerKey.KeyMultipleFlightModeEnabled.setKeyValue(true)
        }

        coroutineScope.launch {
            // Every non-null device location is passed on; updateHomeLocation decides whether it
            // is used.
            location.collect { current ->
                if (current != null) {
                    updateHomeLocation(current)
                }
            }
        }

        // Runs on every transition to connected, including reconnects, to restore the dongle
        // listener that the dongle listener may have cleared.
        coroutineScope.launch {
            _isConnected.collect { connected ->
                if (connected) {
                    rebindLTE()
                }
            }
        }
    }

    override fun isRtkReadyForFlight(): Boolean {
        // With RTK disabled, RTK readiness is not a precondition for flight.
        return if (droneRTKManager.currentRTKSystemState.value.isRTKEnabled) {
            super.isRtkReadyForFlight()
        } else {
            true
        }
    }

    internal fun isValidWGS84(coordinate2D: LocationCoordinate2D): Boolean {
        return isValidWGS84(coordinate2D.latitude, coordinate2D.longitude)
    }

    internal fun isValidWGS84(coordinate3D: LocationCoordinate3D): Boolean {
        return isValidWGS84(coordinate3D.latitude, coordinate3D.longitude)
    }

    /**
     * A known cached type is returned without a query. Otherwise the product type is queried, and
     * only a known result is cached; unknown or null gives null.
     */
    suspend fun getDroneType(): ProductType? {
        val droneTypeValue = _droneType.value

        if (!unknownDroneTypes.contains(droneTypeValue)) {
            return droneTypeValue
        }

        val newDroneType = ProductKey.KeyProductType.getKeyValue()
        return if (newDroneType != null && newDroneType !in unknownDroneTypes) {
            _droneType.value = newDroneType
            newDroneType
        } else {
            null
        }
    }

    /**
     * Never queries the drone, so it stays null until a known type has been stored.
     */
    fun getDroneTypeOrNull(): ProductType? {
        val droneTypeValue = _droneType.value

        return if (!unknownDroneTypes.contains(droneTypeValue)) {
            droneTypeValue
        } else {
            null
        }
    }

    /**
     * Uses the cached type only, so an unknown type falls back to 5.0.
     */
    override val defaultGroundToCameraOffsetInCentimeters: Double get() {
        return when (getDroneTypeOrNull()) {
            ProductType.DJI_MAVIC_3_ENTERPRISE_SERIES,
            ProductType.DJI_MATRICE_4_SERIES,
            ProductType.DJI_MATRICE_4D_SERIES -> 2.0
            else -> 5.0
        }
    }

    override suspend fun goHomeHeightInMeters(): Int {
        return _goHomeHeightInMeters.value
    }

    override suspend fun maxAltitudeInMeters(): Int? {
        val altitude = FlightControllerKey.KeyHeightLimit.getKeyValue()
        // A limit of 0 or a missing value is reported as null.
        return if (altitude != 0) {
            altitude
        } else {
            null
        }
    }

    override suspend fun setMaxAltitudeInMeters(maxAltitude: Int) {
        FlightControllerKey.KeyHeightLimit.setKeyValue(maxAltitude)
    }

    override suspend fun setGoHomeHeightInMetersOnDrone(goHomeHeight: Int) {
        FlightControllerKey.KeyGoHomeHeight.setKeyValue(goHomeHeight)
    }

    private fun lteEnabled(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(context.getString(R.string.settings_drone_enable_lte_key), true)
    }

    /**
     * Does nothing unless the preference is on, the drone is connected and its home location is
     * known. Altitudes are set to 0, so only horizontal distance is compared, and a new home is
     * sent only when the device is more than 0.5 away from it.
     */
    internal fun updateHomeLocation(location: Location?) {
        if (isUpdatingHomeLocation) {
            if (location != null && isConnected.value) {
                homeLocation.value?.let {
                    val currentPosition = Point(location.latitude, location.longitude, 0.0)
                    val home = Point(it.latitude, it.longitude, 0.0)
                    val distance = GeographyHelper.get2dDistance(currentPosition, home)

                    if (distance > 0.5) {
                        val newLocation = LocationCoordinate2D()
                        newLocation.latitude = location.latitude
                        newLocation.longitude = location.longitude
                        // The outcome is only logged; homeLocation changes when the
                        // KeyHomeLocation listener reports the drone's new value.
                        KeyManager.getInstance().setValue(KeyTools.createKey(FlightControllerKey.KeyHomeLocation),
                            newLocation,
                            object : CommonCallbacks.CompletionCallback {
                                override fun onSuccess() {
                                    coroutineScope.launch {
                                        Timber.d("Home location updated: ${newLocation.latitude}, ${newLocation.longitude}")
                                    }
                                }

                                override fun onFailure(error: IDJIError) {
                                    coroutineScope.launch {
                                        Timber.e("Home location update failure: $error")
                                    }
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * The current type is read first and the set is skipped when it already matches. Failures in
     * either step are only logged.
     */
    fun setLTEEnhancedTransmissionType(lteLinkType: LTELinkType) {
        LTEManager.getInstance().getLTEEnhancedTransmissionType(object : CommonCallbacks.CompletionCallbackWithParam<LTELinkType> {
            override fun onSuccess(enhancedTransmissionType: LTELinkType?) {
                Timber.d("success: $enhancedTransmissionType")
                if (enhancedTransmissionType == lteLinkType) {
                    return
                }

                LTEManager.getInstance().setLTEEnhancedTransmissionType(lteLinkType, object : CommonCallbacks.CompletionCallback {
                    override fun onFailure(error: IDJIError) {
                        Timber.e("LTE set enhanced transmission type failure: $error")
                    }

                    override fun onSuccess() {
                        Timber.d("LTE set enhanced transmission type success: $lteLinkType")
                    }
                })
            }

            override fun onFailure(error: IDJIError) {
                Timber.e("LTE get enhanced transmission type failure: $error")
            }
        })
    }

    suspend fun startListening() {
        listenToKey(FlightControllerKey.KeyConnection, _isConnected)
        listenToKey(FlightControllerKey.KeyAircraftLocation3D, _droneLocation3D)
        listenToKey(FlightControllerKey.KeyCompassHeading, _droneHeading)
        listenToKey(FlightControllerKey.KeyIsFlying, _isFlying)
        listenToKey(FlightControllerKey.KeyAreMotorsOn, _areMotorsOn)
        listenToKey(FlightControllerKey.KeyIsSimulatorStarted, _isSimulatorStarted)
        listenToKey(RtkMobileStationKey.KeyIsRTKBeingUsed, _isRTKBeingUsed)
        listenToKey(FlightControllerKey.KeyWindWarning, _windWarning)
        listenToKey(FlightControllerKey.KeyHomeLocation, _homeLocation)
        listenToKeyOnce(ProductKey.KeyProductType, _droneType, unknownDroneTypes)
        listenToKey(FlightControllerKey.KeyBatteryPowerPercent, _batteryPercentage)
        listenToKey(FlightControllerKey.KeyFlightTimeInSeconds, _flightTime)
        listenToKey(FlightControllerKey.KeyFlightMode, _flightMode)
        listenToKey(FlightControllerKey.KeyGoHomeHeight, _goHomeHeightInMeters)
        listenToKey(FlightControllerKey.KeyLEDsSettings, _ledSettings)
        // componentIndex may suspend to query the product type, so the camera listeners are
        // registered after the other keys.
        listenToKey(CameraKey.KeyCameraMode, _cameraMode, componentIndex())
        listenToKey(CameraKey.KeyCameraSDCardState, _sdCardState, componentIndex())

        val lteManager = LTEManager.getInstance()
        lteManager.addLTEAuthenticationInfoListener(lteAuthenticationInfoListener)
        lteManager.addLTELinkInfoListener(lteLinkInfoListener)
        lteManager.addLTEDongleInfoListener(lteDongleInfoListener)
    }

    /**
     * Clearing first keeps the dongle listener from being registered twice. The authentication
     * listener is not re-added here.
     */
    fun rebindLTE() {
        val lteManager = LTEManager.getInstance()
        lteManager.clearAllLTEDongleInfoListener()
        lteManager.addLTEDongleInfoListener(lteDongleInfoListener)
    }

    suspend fun componentIndex(): ComponentIndexType {
        val droneType = getDroneType()
        // The Matrice 400 camera is addressed on PORT_1; every other type, including an unknown
        // one, uses LEFT_OR_MAIN.
        return if (droneType == ProductType.DJI_MATRICE_400) ComponentIndexType.PORT_1 else ComponentIndexType.LEFT_OR_MAIN
    }

    /**
     * Only the connection and RTK flags are reset, so hasRtkFix becomes false; other flows keep
     * their last values.
     */
    fun stopListening() {
        KeyManager.getInstance().cancelListen(this)
        _isConnected.value = false
        _isRTKBeingUsed.value = false
    }

    /**
     * The current LEDsSettings object is changed in place and written back. _ledSettings is not
     * reassigned here, so beaconState changes only once the listener delivers the drone's
     * settings.
     */
    internal fun toggleBeacon() {
        _ledSettings.value
            .also { ledSettings ->
                ledSettings.setNavigationLEDsOn(beaconState.value != BeaconState.On)
                FlightControllerKey.KeyLEDsSettings.setKeyValue(ledSettings)
            }

    }

    /**
     * Throws IllegalStateException unless the simulator is running. After takeoff the left stick's
     * vertical position is held at 660 for 3 seconds, then set back to 0.
     */
    fun startSimulatorTakeoff() {
        if (!isSimulatorStarted.value) {
            throw IllegalStateException()
        }
        FlightControllerKey.KeyStartTakeoff.create().action({ }, { e -> Timber.e(e.toString()) })
        VirtualStickManager.getInstance().apply {
            enableVirtualStick(object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {}
                override fun onFailure(error: IDJIError) {}
            })
            leftStick.verticalPosition = 660
            coroutineScope.launch {
                delay(3000.milliseconds)
                leftStick.verticalPosition = 0
            }
        }
    }

    suspend fun getSerialNumber(): String? {
        return ProductKey.KeySerialNumber.getKeyValue()
    }
}
