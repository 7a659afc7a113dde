/*
 * Bridges the DJI payload, camera and gimbal SDK to the app's payload abstraction, keeping
 * reactive StateFlows for payload info, widget lists, camera type, exposure and vision-assist
 * direction. The init block wires SDK listeners into private MutableStateFlows, and public flows
 * such as cameraType, phaseOneUnsupportedConfig and untestedDroneCombinationWarning are derived
 * from them with combine. Commands go out through three channels: camera and gimbal keys with
 * droneManagerDJI.componentIndex(), payload widget values through payloadManager, and the camera
 * stream manager for vision assist. payloadManager stays null until the second init coroutine
 * assigns it, so widget and data calls made earlier do nothing.
 */
package ch.linia.liniaair.drone.dronePayloadManager

import ch.linia.liniaair.drone.controllerManager.ControllerManagerDJI
import ch.linia.liniaair.drone.controllerManager.ControllerManagerDJI.ExposureChange
import ch.linia.liniaair.drone.droneManager.DroneManagerDJI
import ch.linia.liniaair.drone.droneRegistration.DroneRegistration
import ch.linia.liniaair.drone.model.CameraTypeEnumValue
import ch.linia.liniaair.drone.model.UntestedDroneReason
import ch.linia.liniaair.drone.fromDJIType
import ch.linia.liniaair.drone.getKeyValue
import ch.linia.liniaair.drone.listenToKey
import ch.linia.liniaair.drone.listenToKeyOnce
import ch.linia.liniaair.drone.setKeyValue
import ch.linia.liniaair.drone.setZoomCameraKeyValue
import ch.linia.liniaair.drone.toCameraTypeEnumValue
import ch.linia.liniaair.flight.flightLogger.FlightLoggerDJI
import ch.linia.mission_converter.dji.wpml.camera.CameraMetadata
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadSubEnumValue

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIActionKeyInfo
import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraExposureCompensation
import dji.sdk.keyvalue.value.camera.CameraFocusMode
import dji.sdk.keyvalue.value.camera.CameraType
import dji.sdk.keyvalue.value.camera.LaserMeasureState
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.sdk.keyvalue.value.common.DoublePoint2D
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.sdk.keyvalue.value.flightassistant.VisionAssistDirection
import dji.sdk.keyvalue.value.gimbal.GimbalAngleRotation
import dji.sdk.keyvalue.value.gimbal.GimbalAngleRotationMode
import dji.sdk.keyvalue.value.payload.WidgetType
import dji.sdk.keyvalue.value.payload.WidgetValue
import dji.sdk.keyvalue.value.product.ProductType
import dji.v5.manager.KeyManager
import dji.v5.manager.aircraft.payload.PayloadCenter
import dji.v5.manager.aircraft.payload.PayloadIndexType
import dji.v5.manager.aircraft.payload.data.PayloadBasicInfo
import dji.v5.manager.aircraft.payload.widget.PayloadWidget
import dji.v5.manager.datacenter.MediaDataCenter
import dji.v5.manager.interfaces.ICameraStreamManager
import dji.v5.manager.interfaces.IPayloadManager

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

import timber.log.Timber

import kotlin.math.abs
import kotlin.time.Duration.Companion.milliseconds

@Singleton
class DronePayloadManagerDJI @Inject constructor(
   private val droneRegistration: DroneRegistration,
   private val controllerManagerDJI: ControllerManagerDJI,
   private val droneManagerDJI: DroneManagerDJI,
   private val coroutineScope: CoroutineScope,
) : DronePayloadManager(coroutineScope, controllerManagerDJI) {

   companion object {
      private const val FOCUS_DISTANCE_NAME = "Manual Focus Distance"
      private const val PITCH_NAME = "Gimbal Pitch Angle"
      private const val CREATE_NEW_FOLDER = "New Folder"

      /**
       * Used both as the first wait before pulling widget info and as the interval for polling
       * droneRegistration.isInitialized afterwards.
       */
      private const val WAIT_FOR_CAMERA_TIMEOUT_MS = 5_000L
   }

   /**
    * Null until the second init coroutine resolves it; every use goes through ?. so calls before
    * then, or on an absent port, are silently skipped.
    */
   private var payloadManager: IPayloadManager? = null

   /**
    * Start as empty lists but become null whenever the SDK reports null widget info, so readers
    * must handle both null and empty.
    */
   private val _mainInterfaceWidgets = MutableStateFlow<List<PayloadWidget>?>(emptyList())
   val mainInterfaceWidgets: StateFlow<List<PayloadWidget>?> = _mainInterfaceWidgets
   private val _configInterfaceWidgets = MutableStateFlow<List<PayloadWidget>?>(emptyList())
   val configInterfaceWidgets: StateFlow<List<PayloadWidget>?> = _configInterfaceWidgets
   /**
    * Written only by the payload basic-info listener; null until the payload reports. It feeds
    * cameraType, the Phase One check, the untested-combination warning and the branch choice in
    * setNextExposure.
    */
   private val _payloadBasicInfo = MutableStateFlow<PayloadBasicInfo?>(null)
   val payloadBasicInfo: StateFlow<PayloadBasicInfo?> = _payloadBasicInfo
   /**
    * A cold Flow: each collector runs its own combine, and PhaseOneConfigCheck is invoked again
    * whenever either the config widgets or the basic info changes.
    */
   val phaseOneUnsupportedConfig: Flow<Boolean> = combine(
      configInterfaceWidgets,
      payloadBasicInfo,
      PhaseOneConfigCheck()::invoke
   )
   /**
    * NOT_SUPPORTED acts as "not read yet"; listenToKeyOnce in init and getCameraType's fallback
    * both overwrite it with the key's value.
    */
   private val _cameraType = MutableStateFlow<CameraType>(CameraType.NOT_SUPPORTED)
   /**
    * Eagerly shared, so it holds UNKNOWN until the first combined value is produced by
    * CameraTypeLookup, and then keeps the latest result even without subscribers.
    */
   val cameraType: StateFlow<CameraTypeEnumValue> = combine(_cameraType, payloadBasicInfo, CameraTypeLookup()::invoke)
      .stateIn(coroutineScope, SharingStarted.Eagerly, CameraTypeEnumValue.UNKNOWN)
   /**
    * distinctUntilChanged means collectors see a new reason only when the computed value differs
    * from the previous one, not on every upstream emission.
    */
   val untestedDroneCombinationWarning: Flow<UntestedDroneReason?> = combine(
      ProductTypeFilteredFlow(droneManagerDJI.droneType),
      CameraTypeFilteredFlow(_cameraType),
      payloadBasicInfo,
      ::untestedDroneCombinationReason
   ).distinctUntilChanged()
   /**
    * Started eagerly with false, so setNextExposure can read .value synchronously without
    * collecting.
    */
   val gotPSDKPayloadWidgets: StateFlow<Boolean> =
      DronePayloadManagerDJIInlinedMapFlow(mainInterfaceWidgets)
         .stateIn(coroutineScope, SharingStarted.Eagerly, false)

   /**
    * Both are filled by listenToKey in init; setNextExposure treats an empty range as "do nothing"
    * and looks up the current value's position in the range.
    */
   private val _exposureRange = MutableStateFlow<List<CameraExposureCompensation>>(listOf())
   private val _exposureValue = MutableStateFlow(CameraExposureCompensation.NEG_0EV)

   /**
    * Tracks only the last direction chosen through setVissionAssistViewDirection, not updates from
    * the stream listener, and drives its toggle-back-to-AUTO behaviour.
    */
   private var lastVisionAssistDirection: VisionAssistDirection = VisionAssistDirection.UNKNOWN

   private val _visionAssistDirection =
      MutableStateFlow<VisionAssistDirection>(VisionAssistDirection.UNKNOWN)
   val visionAssistDirection: StateFlow<VisionAssistDirection> = _visionAssistDirection

   val visionAssistDirectionRange =
      MutableStateFlow(listOf<VisionAssistDirection>())


   /**
    * Mirrors the SDK's current vision-assist direction and allowed directions into the flows
    * above; enable/disable events are ignored.
    */
   private val visionAssistStatusListener: ICameraStreamManager.VisionAssistStatusListener =
      object : ICameraStreamManager.VisionAssistStatusListener {
         override fun onVisionAssistEnabled(isEnable: Boolean) = Unit

         override fun onVisionAssistViewDirectionUpdated(mode: VisionAssistDirection) {
            _visionAssistDirection.value = mode
         }

         override fun onVisionAssistViewDirectionRangeUpdated(modes: List<VisionAssistDirection>) {
            visionAssistDirectionRange.value = modes
         }
      }


   /**
    * Optional; all warnings and info messages in this class are skipped while it is null.
    */
   internal var flightLogger: FlightLoggerDJI? = null


   init {
      // Runs for the lifetime of coroutineScope, reacting to every basic-info change, including
      // the initial null.
      coroutineScope.launch {
         payloadBasicInfo.collect(PayloadInfoCollector(this@DronePayloadManagerDJI))
      }

      coroutineScope.launch {
         // A DJI_MATRICE_400 uses PORT_1 and every other drone type uses LEFT_OR_MAIN; the type is
         // read once here, so a later change of drone does not switch the port.
         payloadManager = PayloadCenter.getInstance().payloadManager[if (droneManagerDJI.getDroneType() == ProductType.DJI_MATRICE_400) {
            PayloadIndexType.PORT_1
         } else {
            PayloadIndexType.LEFT_OR_MAIN
         }]

         payloadManager?.addPayloadBasicInfoListener {
            // it: PayloadBasicInfo?
            _payloadBasicInfo.value = it
         }

         // The lists are copied into new mutable lists; a null widget info or null list sets the
         // corresponding flow to null.
         payloadManager?.addPayloadWidgetInfoListener {
            // it: PayloadWidgetInfo?
            _mainInterfaceWidgets.value = it?.mainInterfaceWidgetList?.toMutableList()
            _configInterfaceWidgets.value = it?.configInterfaceWidgetList?.toMutableList()
         }

         // Incoming payload bytes are only logged, decoded as a UTF-8 string.
         payloadManager?.addPayloadDataListener {
            Timber.d("Payload data: " + String(it))
         }

         // Widget info is pulled only after at least one 5 s wait and, if registration is still
         // not initialized, further 5 s waits until it is; with no registration the coroutine
         // keeps waiting.
         delay(WAIT_FOR_CAMERA_TIMEOUT_MS)
         while(!droneRegistration.isInitialized.value) {
            delay(WAIT_FOR_CAMERA_TIMEOUT_MS)
         }
         payloadManager?.pullWidgetInfoFromPayload(PullWidgetInfoCallback())
      }

      coroutineScope.launch {
         // The camera component index is resolved once; the exposure range and value keep
         // updating, while the camera type is read a single time.
         val associatedCameraIndex = droneManagerDJI.componentIndex()
         listenToKey(
            CameraKey.KeyExposureCompensationRange,
            _exposureRange,
            associatedCameraIndex
         )
         listenToKey(CameraKey.KeyExposureCompensation, _exposureValue, associatedCameraIndex)
         listenToKeyOnce(CameraKey.KeyCameraType, _cameraType, listOf(), associatedCameraIndex)
         // Removing first ensures this listener object is not left registered twice if it had
         // already been added.
         MediaDataCenter.getInstance().cameraStreamManager.removeVisionAssistStatusListener(visionAssistStatusListener)
         MediaDataCenter.getInstance().cameraStreamManager.addVisionAssistStatusListener(visionAssistStatusListener)
      }

      // Exposure-change requests and vision-assist direction changes from the controller are each
      // handled by their own collector on this scope.
      coroutineScope.launch {
         controllerManagerDJI.exposureChangeFlow.collect(ExposureChangeCollector(this@DronePayloadManagerDJI))
      }
      coroutineScope.launch {
         controllerManagerDJI.visionAssistViewDirection.collect(VisionAssistDirectionCollector(this@DronePayloadManagerDJI))
      }
   }


   /**
    * Returns the cached type if it was already read; otherwise reads KeyCameraType, caches a
    * non-null result in _cameraType, and returns null if the read fails. The DJI type is then
    * mapped with the current payload basic info.
    */
   suspend fun getCameraType(): CameraTypeEnumValue? = _cameraType.value.let {
      if (it == CameraType.NOT_SUPPORTED) {
         getKeyValue(
            CameraKey.KeyCameraType,
            droneManagerDJI.componentIndex()
         ).also {
            it?.let {
               _cameraType.value = it
            }
         }
      } else {
         it
      }
   }?.fromDJIType(payloadBasicInfo.value)


   /**
    * Launches a separate coroutine, so this returns before the click is sent; if no widget named
    * "New Folder" exists in either list, only an error is logged.
    */
   suspend fun createNewFolder() {
      coroutineScope.launch {
         getWidget(CREATE_NEW_FOLDER)?.let {
            performWidgetClick(it.widgetIndex, 0)
         }
      }
   }

   /**
    * The string is sent as UTF-8 bytes over the payload data channel; nothing is sent while
    * payloadManager is null.
    */
   suspend fun setMetadata(metadata: String) {
      sendDataToPayload(metadata.toByteArray(Charsets.UTF_8))
   }


   /**
    * The result is reported asynchronously to SetWidgetValueCallback, which receives the value
    * sent; callers are not told about failures.
    */
   private suspend fun setWidgetValue(widgetValue: WidgetValue) {
      payloadManager?.setWidgetValue(widgetValue, SetWidgetValueCallback(
         widgetValue
      ))
   }

   private suspend fun sendDataToPayload(data: ByteArray) {
      payloadManager?.sendDataToPayload(data, SendDataToPayloadCallback())
   }

   /**
    * Uses ABSOLUTE_ANGLE with yaw and roll ignored, so only the pitch axis is moved.
    */
   override suspend fun setGimbalPitch(pitch: Double) {
      performAction(
         GimbalKey.KeyRotateByAngle, GimbalAngleRotation().apply {
            this.pitch = pitch
            mode = GimbalAngleRotationMode.ABSOLUTE_ANGLE
            yawIgnored = true
            rollIgnored = true
         }, droneManagerDJI.componentIndex()
      )
   }

   /**
    * Sends pitch and yaw in ABSOLUTE_ANGLE mode with roll ignored.
    */
   override suspend fun setGimbalAngleRelativeToDrone(pitch: Double, yaw: Double) {
      performAction(
         GimbalKey.KeyRotateByAngle, GimbalAngleRotation().apply {
            this.pitch = pitch
            this.yaw = yaw
            mode = GimbalAngleRotationMode.ABSOLUTE_ANGLE
            rollIgnored = true
         }, droneManagerDJI.componentIndex()
      )
   }

   /**
    * Returns null when the attitude key cannot be read; note GimbalAngles is built in pitch, roll,
    * yaw order.
    */
   override suspend fun getGimbalAngles(): GimbalAngles? =
      getKeyValue(
         GimbalKey.KeyGimbalAttitude,
         droneManagerDJI.componentIndex()
      )?.let {
         GimbalAngles(it.pitch, it.roll, it.yaw)
      }

   /**
    * Fire-and-forget: the action is queued with the SDK and its outcome only reaches
    * PerformActionCallback, so the caller cannot tell whether the rotation succeeded.
    */
   private fun <T : Any> performAction(
      key: DJIActionKeyInfo<T, EmptyMsg>,
      value: T,
      componentIndexType: ComponentIndexType = ComponentIndexType.LEFT_OR_MAIN
   ) {
      KeyManager.getInstance()
         .performAction(
            KeyTools.createKey(
               key,
               componentIndexType
            ), value, PerformActionCallback(key, value)
         )
   }

   /**
    * Main-interface widgets are searched before config-interface widgets, and the first name match
    * wins; a miss is logged and returns null.
    */
   private suspend fun getWidget(widgetName: String) =
      run {
         val widget =
            mainInterfaceWidgets.value?.firstOrNull { it.widgetName == widgetName }
               ?: configInterfaceWidgets.value?.firstOrNull {
                  it.widgetName == widgetName
               }
         if (widget == null) {
            Timber.e("getWidget: widget not found: $widgetName")
         }
         widget
      }

   /**
    * Same lookup order as the name-based variant, matching on widgetIndex instead.
    */
   private suspend fun getWidget(widgetIndex: Int) =
      run {
         val widget =
            mainInterfaceWidgets.value?.firstOrNull { it.widgetIndex == widgetIndex }
               ?: configInterfaceWidgets.value?.firstOrNull {
                  it.widgetIndex == widgetIndex
               }
         if (widget == null) {
            Timber.e("getWidget: widget not found: $widgetIndex")
         }
         widget
      }

   /**
    * Runs in its own coroutine so performWidgetClick can send the press immediately; it resets the
    * button to 0 afterwards.
    */
   private suspend fun launchButtonNegator(widgetIndex: Int) {
      coroutineScope.launch {
         // wait until the button reads as pressed, then release it
         var widget = getWidget(widgetIndex)
         // Re-reads the widget every 10 ms while its value is 0; if the widget disappears the
         // lookup returns null and the loop ends at once.
         while (widget?.widgetValue == 0) {
            delay(10.milliseconds)
            widget = getWidget(widgetIndex)
         }
         delay(300.milliseconds)
         setWidgetValue(
            WidgetValue(
               WidgetType.BUTTON,
               widgetIndex,
               0
            )
         )
      }
   }

   /**
    * For a BUTTON clicked with value 0, the SDK receives 1, and launchButtonNegator then sets it
    * back to 0 about 300 ms after the widget stops reading 0. Other widget types receive value
    * unchanged.
    */
   suspend fun performWidgetClick(widgetIndex: Int, value: Int) {
      // An unknown index returns without sending anything; getWidget already logged the miss.
      val widget = getWidget(widgetIndex) ?: return
      val widgetType = widget.widgetType
      if (widgetType == WidgetType.BUTTON) {
         launchButtonNegator(widgetIndex)
      }
      val widgetValue = WidgetValue(widgetType, widgetIndex, value)
      if (widgetType == WidgetType.SWITCH || widgetType == WidgetType.BUTTON) {
         // switches and buttons are sent the inverted value
         widgetValue.value = 1 - value
      }
      setWidgetValue(widgetValue)
   }

   suspend fun setManualFocus() {
      setKeyValue(
         CameraKey.KeyCameraFocusMode,
         CameraFocusMode.MANUAL,
         droneManagerDJI.componentIndex()
      )
   }

   /**
    * Switches to autofocus, pauses 200 ms, then sets the focus target to the point 0.5, 0.5; each
    * setKeyValue result is ignored.
    */
   suspend fun setFocusInMiddle() {
      setKeyValue(
         CameraKey.KeyCameraFocusMode,
         CameraFocusMode.AF,
         droneManagerDJI.componentIndex()
      )
      delay(200.milliseconds)
      setKeyValue(
         CameraKey.KeyCameraFocusTarget,
         DoublePoint2D(0.5, 0.5),
         droneManagerDJI.componentIndex()
      )
   }

   /**
    * Order matters: manual focus first, then zoom for zoom cameras, then the ring value computed
    * from the focus curve. Returns false only if the zoom or ring write fails.
    */
   suspend fun setCustomFocus(camera: CameraMetadata, focusDistanceInM: Double): Boolean {
      setManualFocus()
      val componentIndex = droneManagerDJI.componentIndex()
      if (camera.supportsZoom) {
         if (!setZoomCameraKeyValue(
               CameraKey.KeyCameraZoomRatios,
               camera.zoomRatio,
               componentIndex
            )
         ) {
            flightLogger?.logWarning("Set custom focus failed: could not set zoom to ${camera.focalLengthInMm}mm for camera ${camera.cameraName}")
            return false
         }
      }
      // A missing offset is logged but not fatal; null is passed on to interpolateRing.
      val djiInfinityOffsetTechnically =
         getKeyValue(CameraKey.KeyCameraCalibrateInfinityLen, componentIndex)
      if(djiInfinityOffsetTechnically == null) {
         flightLogger?.logWarning("Set custom focus: could not get infinity offset for camera ${camera.cameraName}. Will continue without it, but the focus distance may be inaccurate.")
      }
      val focusRingValue =
         camera.focusCurve.interpolateRing(focusDistanceInM, djiInfinityOffsetTechnically)
      if (!setZoomCameraKeyValue(
            CameraKey.KeyCameraFocusRingValue,
            focusRingValue,
            componentIndex
         )
      ) {
         flightLogger?.logWarning("Set custom focus failed: could not set ring value to $focusRingValue for camera ${camera.cameraName}")
         return false
      }
      return true
   }


   /**
    * Divides the key value by 10 with integer division, so a reading of 359 yields 35; returns
    * null when the key cannot be read.
    */
   suspend fun getFocalLengthInMm() = getKeyValue(
      CameraKey.KeyCameraOpticalZoomFocalLength,
      droneManagerDJI.componentIndex()
   )?.div(10)

   /**
    * Picks whichever lens focal length is nearer; with no focal length available the result is
    * NOT_APPLICABLE.
    */
   suspend fun getP1PayloadType(): PayloadSubEnumValue {
      val focalLengthInMm = getFocalLengthInMm()
      return focalLengthInMm?.let {
         // Example: 42 mm gives distances 7 and 8, so the 35 mm lens is chosen; 43 mm gives 8 and
         // 7, so the 50 mm lens is chosen.
         val t = if (abs(it - 35) <= abs(it - 50)) {
            PayloadSubEnumValue.ZENMUSE_P1_LENS_35mm
         } else {
            PayloadSubEnumValue.ZENMUSE_P1_LENS_50mm
         }
         flightLogger?.logInfo(
            "CameraOpticalZoomFocalLength $it, so choosing the PayloadSubEnumValue of " +
               "$t (ignore this message if not on a DJI P1 camera)"
         )
         t
      } ?: PayloadSubEnumValue.NOT_APPLICABLE
   }

   /**
    * Each field is read independently, so any of them may be null while the others are present.
    */
   suspend fun getRingValueState(): RingValueState {
      val laserMeasureInformation = getKeyValue(
         CameraKey.KeyLaserMeasureInformation,
         droneManagerDJI.componentIndex()
      )
      // The laser distance is reported only when the state is NORMAL and the distance is positive;
      // otherwise it is null.
      val laserMeasureInformationWorked =
         laserMeasureInformation?.let {
            it.laserMeasureState == LaserMeasureState.NORMAL && it.distance > 0.0
         } ?: false
      return RingValueState(
         ringValue = getKeyValue(
            CameraKey.KeyCameraFocusRingValue,
            droneManagerDJI.componentIndex()
         ),
         djiInfinityOffset = getKeyValue(
            CameraKey.KeyCameraCalibrateInfinityLen,
            droneManagerDJI.componentIndex()
         ),
         focalLength = getFocalLengthInMm(),
         measuredLaserRangeDistanceInM = if (laserMeasureInformationWorked) {
            laserMeasureInformation?.distance
         } else {
            null
         }
      )
   }

   /**
    * Change the visual assist image
    *
    * @param direction the direction to show; selecting the current direction again switches back to VisionAssistDirection.AUTO
    */
   fun setVissionAssistViewDirection(direction: VisionAssistDirection) {
      // Selecting FRONT twice sends FRONT and then AUTO; the reset to UNKNOWN makes a third
      // selection send FRONT again.
      val newDirection = if (lastVisionAssistDirection == direction) {
         lastVisionAssistDirection = VisionAssistDirection.UNKNOWN
         VisionAssistDirection.AUTO
      } else {
         lastVisionAssistDirection = direction
         direction
      }

      MediaDataCenter.getInstance().cameraStreamManager.setVisionAssistViewDirection(
         newDirection, SetVisionAssistDirectionCallback()
      )
   }

   /**
    * Three paths: PHASE_ONE_P3 with PSDK widgets uses Plus/Minus widgets, SONY_LR1 uses config
    * widgets, and every other payload steps through the DJI exposure compensation range.
    */
   internal suspend fun setNextExposure(exposureChange: ExposureChange) {
      // Without PSDK widgets a PHASE_ONE_P3 payload falls through to the DJI key path; a missing
      // Plus or Minus widget makes the call do nothing.
      if(gotPSDKPayloadWidgets.value) {
         if (payloadBasicInfo.value?.toCameraTypeEnumValue() == CameraTypeEnumValue.PHASE_ONE_P3) {
            // Phase One exposure is stepped through its own Plus/Minus widgets
            val phaseOneExposureChangeName = when(exposureChange) {
               ExposureChange.Higher -> "Plus"
               ExposureChange.Lower -> "Minus"
            }
            mainInterfaceWidgets.value?.firstOrNull { it.widgetName == phaseOneExposureChangeName }
               ?.let {
                  performWidgetClick(it.widgetIndex, 0)
               }
            return
         }
      }

      if(payloadBasicInfo.value?.toCameraTypeEnumValue() != CameraTypeEnumValue.SONY_LR1) {
         val exposureRange = _exposureRange.value
         if (exposureRange.isEmpty()) {
            return
         }
         // If the current value is not in the range, indexOf returns -1, so Higher picks index 0
         // and Lower is clamped to index 0.
         val exposureValueIndex = exposureRange.indexOf(_exposureValue.value)
         val indexChange = when (exposureChange) {
            ExposureChange.Higher -> 1
            ExposureChange.Lower -> -1
         }
         // The new index is clamped to the range; for example, with five entries and the current
         // value at index 4, Higher stays at index 4.
         setKeyValue(
            CameraKey.KeyExposureCompensation, exposureRange[(exposureValueIndex + indexChange).coerceIn(
               0,
               exposureRange.lastIndex
            )],
            droneManagerDJI.componentIndex()
         )
      } else {
         // sony with a DJI
         configInterfaceWidgets.value?.firstOrNull { it.widgetName == "Exposure Mode" }?.let {
            val widgetIndex = it.widgetIndex
            // The exposure mode is set to the entry named "M_Manual" before compensation is
            // changed.
            val setValueIndexInList =
               it.subItemsList.indexOfFirst { item -> item.subItemsName == "M_Manual" }
            performWidgetClick(widgetIndex, setValueIndexInList)
         }
         // Example: widgetValue 3 with Higher selects entry 4, clamped to the last entry of
         // subItemsList.
         configInterfaceWidgets.value?.firstOrNull { it.widgetName == "Exposure Compensation" }?.let {
            val widgetIndex = it.widgetIndex
            val setValueIndexInList =
               (it.widgetValue + when (exposureChange) {
                  ExposureChange.Higher -> 1
                  ExposureChange.Lower -> -1
               }).coerceIn(0, it.subItemsList.lastIndex)
            performWidgetClick(widgetIndex, setValueIndexInList)
         }
      }
   }

   /**
    * Returns null when the serial number key cannot be read for the camera's component index.
    */
   suspend fun getCameraSerialNumber(): String? {
      val propertyOfObjectToWatch = CameraKey.KeySerialNumber
      val associatedCameraIndex = droneManagerDJI.componentIndex()
      return getKeyValue(propertyOfObjectToWatch, associatedCameraIndex)
   }


   /**
    * Snapshot returned by getRingValueState; every field is nullable because each is read on its
    * own and may fail.
    */
   data class RingValueState(
      val ringValue: Int?,
      val djiInfinityOffset: Int?,
      val focalLength: Int?,
      val measuredLaserRangeDistanceInM: Double?
   )
}
