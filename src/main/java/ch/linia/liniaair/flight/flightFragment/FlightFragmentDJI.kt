/*
 * Runs the DJI flight screen. It inflates the layout, wires the DJI UX widgets, and turns the view
 * model's flows and events into toasts, a single warning dialog, arrow states and widget
 * visibility. The list of available camera streams from MediaDataCenter picks the primary and
 * secondary video sources. Each source the primary camera reports goes into cameraSourceProcessor,
 * which is throttled in onResume and then passed to every camera widget. Which widgets show
 * depends on currentFullscreenView, whether a third-party payload is connected, and whether the
 * source is FPV. Every view access goes through binding, so UI work can only start after
 * onCreateView; Rx subscriptions live only from onResume to onPause.
 */
package ch.linia.liniaair.flight.flightFragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ch.linia.liniaair.R
import ch.linia.liniaair.common.disableScreenOn
import ch.linia.liniaair.common.keepScreenOn
import ch.linia.liniaair.common.repeatCollectOnStarted
import ch.linia.liniaair.common.viewLifecycleScope
import ch.linia.liniaair.databinding.FragmentFlightBinding
import ch.linia.liniaair.ui.components.debug.DebugMenuButton
import ch.linia.liniaair.ui.components.mission_control.MissionControlViewModel
import ch.linia.liniaair.uxsdkextensions.increaseWidgetTouchArea
import ch.linia.liniaair.uxsdkextensions.makeWidgetsTransparent
import ch.linia.liniaair.uxsdkextensions.setRedCenterCross
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import dji.sdk.keyvalue.value.airlink.WlmLinkQualityLevel as LTEConnectionState
import dji.sdk.keyvalue.value.camera.CameraSDCardState as SDCardState
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.sdk.keyvalue.value.flightassistant.VisionAssistDirection
import dji.sdk.keyvalue.value.flightcontroller.FlightMode.*
import dji.sdk.keyvalue.value.flightcontroller.WindWarning.*
import dji.v5.manager.aircraft.payload.widget.PayloadWidget
import dji.v5.manager.datacenter.MediaDataCenter
import dji.v5.manager.interfaces.ICameraStreamManager
import dji.v5.utils.common.LogUtils
import dji.v5.utils.common.ThreadUtil
import dji.v5.ux.accessory.RTKStartServiceHelper
import dji.v5.ux.core.base.SchedulerProvider
import dji.v5.ux.core.communication.ObservableInMemoryKeyedStore
import dji.v5.ux.core.communication.OnStateChangeCallback
import dji.v5.ux.core.communication.UXKeys
import dji.v5.ux.core.extension.hide
import dji.v5.ux.core.panel.systemstatus.SystemStatusSmartListModel
import dji.v5.ux.core.util.DataProcessor
import dji.v5.ux.core.widget.fpv.FPVStreamSourceListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Members such as currentFullscreenView, settingsCheckUtil, initMainViewSwapping, updateFPVWidth,
 * track and navigateBackFromFlightScreen are inherited and used here without being defined in this
 * class.
 */
@AndroidEntryPoint
class FlightFragmentDJI : Hilt_FlightFragmentDJI(){

    /**
     * Set in onCreateView and never cleared. Reading it earlier throws, which includes every
     * getter below that goes through it.
     */
    internal lateinit var binding: FragmentFlightBinding
    /**
     * A new instance is made in each onResume, and onPause disposes of it and sets it back to
     * null. Its subscriptions therefore run only while the fragment is resumed, and the field is
     * null at any other time.
     */
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * The position and lens pair that travels through cameraSourceProcessor from the primary
     * camera's stream listener to onCameraSourceUpdated.
     */
    private class CameraSource(var devicePosition: ComponentIndexType, var lensType: CameraLensType)
    /**
     * Tag passed to the LogUtils calls in the stream listener and in onCameraSourceUpdated.
     */
    private val TAG: String = LogUtils.getTag(this)
    /**
     * Overrides the inherited property, so the inherited code and this class share one
     * fragment-scoped FlightViewModelDJI instance.
     */
    override val viewModel: FlightViewModelDJI by viewModels()
    /**
     * Used here only to start the ring value measurement when its button is tapped.
     */
    private val missionControlViewModel: MissionControlViewModel by viewModels()
    /**
     * These views read binding, so they must not be accessed before onCreateView.
     */
    override val mapsFragment: FragmentContainerView get() = binding.mapsFragment
    override val mainCameraClickArea: View get() = binding.mainCameraClickArea
    override val secondaryCameraClickArea: View get() = binding.secondaryCameraClickArea
    override val droppedPinLocationPanel: ComposeView get() = binding.droppedPinLocationPanel

    /**
     * Holds the latest reported camera source. The UNKNOWN/UNKNOWN pair is its starting value
     * until the primary camera's listener reports a real source.
     */
    private val cameraSourceProcessor = DataProcessor.create(
        CameraSource(ComponentIndexType.UNKNOWN, CameraLensType.UNKNOWN)
    )

    /**
     * Kept as a field because onDestroyView must remove the very instance that setupLiveStream
     * registered.
     */
    private val availableCameraUpdatedListener: ICameraStreamManager.AvailableCameraUpdatedListener =
        object : ICameraStreamManager.AvailableCameraUpdatedListener {
            override fun onAvailableCameraUpdated(availableCameraList: List<ComponentIndexType>) {
                // The callback may arrive on any thread, and updateFPVWidgetSource changes view
                // visibility and sources, so it is posted to the UI thread.
                ThreadUtil.runOnUiThread {
                    updateFPVWidgetSource(availableCameraList)
                }
            }

            // Changes to whether streams are enabled are ignored; only the list of available
            // cameras drives the sources.
            override fun onCameraStreamEnableUpdate(cameraMap: Map<ComponentIndexType, Boolean>) {
            }
        }


    /**
     * Resolved on each use, which must come after onCreateView has set binding. These six arrows
     * are the set that direction updates show, hide and tint.
     */
    val buttons:Set<ImageButton> get() = run {
        // Builds a new set on each read. showAssistDirectionButtons subtracts the enabled arrows
        // from it, and showAssistDirection clears the tint on each arrow that is not active.
        setOf(
            binding.secondaryArrowFront,
            binding.secondaryArrowBack,
            binding.secondaryArrowLeft,
            binding.secondaryArrowRight,
            binding.secondaryArrowUp,
            binding.secondaryArrowDown
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view returned by super is discarded; the fragment's view is always the inflated
        // binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned root to
        // container itself.
        binding = FragmentFlightBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The widgets are linked before the rest of the setup so the exposure indicator already
        // knows its panel.
        linkWidgets()

        setupTopBarPanel()

        // Registers the available-camera listener and the primary stream-source listener. The
        // listener is removed again in onDestroyView.
        setupLiveStream()

        // Passes the two holders that the inherited swapping logic moves between main and
        // secondary positions.
        initMainViewSwapping(binding.fpvHolder, binding.payloadHolder)

        setupButtonListeners(
            binding.flightButtons, binding.back,
        )

        djiSpecificButtonListeners()

        // For each calibration picture the view model emits, the current frame of the primary
        // camera is requested. The fragment and the emitted value go to CalibrationBitmapCallback.
        repeatCollectOnStarted(viewModel.calibrationPicture) { binding.primaryCamera.getBitmap(CalibrationBitmapCallback(this, it)) }

        // Inherited listeners get missionProgress; the DJI-specific collectors are attached right
        // after.
        setupViewModelEventListener(binding.missionProgress)

        djiSpecificViewModelEventListeners()

        // Starts the RTK service through the UX helper each time the view is created.
        RTKStartServiceHelper.startRtkService()

        //Ring value measurement
        if (viewModel.ringValueMeasurement) {
            // The button hides once the values are measured and shows again if the flag turns
            // false.
            repeatCollectOnStarted(viewModel.hasMeasuredRingValues) {
                binding.measureRingValueButton.visibility = if (it) View.GONE else View.VISIBLE
            }
            binding.measureRingValueButton.setOnClickListener {
                missionControlViewModel.startRingValueMeasurement()
            }
            // In this mode the mission progress view stays hidden for this view's whole lifetime,
            // because nothing here turns it back on.
            binding.missionProgress.visibility = View.GONE
        }

        // Reads a "testingTakeoff" flag from the launching intent. A missing activity or missing
        // extras skip the block, and a missing key reads as false, so testingTakeoff only runs
        // when the flag is explicitly true.
        activity?.intent?.extras?.getBoolean("testingTakeoff")?.let { testingTakeoff ->
            if (testingTakeoff) {
                viewModel.testingTakeoff()
            }
        }
        // setup red centercross
        binding.primaryCamera.centerPointView.setRedCenterCross()
        // Both camera views get the same center cross.
        binding.secondaryCamera.centerPointView.setRedCenterCross()

        // The debug mode setting is read once when the content is set, so a later change shows up
        // only when the view is recreated.
        binding.debugMenuButton.setContent { DebugMenuButton(settingsCheckUtil.isDebugModeEnabled()) }
    }

    override fun onDestroyView() {
        // Removing the same field instance each time means repeated view creation does not stack
        // listeners on the shared cameraStreamManager.
        super.onDestroyView()
        MediaDataCenter.getInstance().cameraStreamManager
            .removeAvailableCameraUpdatedListener(availableCameraUpdatedListener)
    }


    private fun linkWidgets() {
        // Ties the exposure indicator to the panel with that id so the indicator can change that
        // panel's state.
        binding.widgetCameraControls.exposureSettingsIndicatorWidget.setStateChangeResourceId(
            R.id.panel_camera_controls_exposure_settings)
    }


    private fun djiSpecificViewModelEventListeners() {
        // Each emitted SD card state shows one short toast. Any state not listed here, for example
        // a new enum value, falls through to the unknown text.
        repeatCollectOnStarted(viewModel.sdCardState) { sdCardState ->
            Timber.i("SD state updated: $sdCardState")
            when (sdCardState) {
                SDCardState.FORMATTED         -> call(R.string.flight_sdcard_state_is_ready)
                SDCardState.NOT_FORMATTED     -> call(R.string.flight_sdcard_state_is_not_formatted)
                SDCardState.READING_ERROR     -> call(R.string.flight_sdcard_state_reading_error)
                SDCardState.WRITING_ERROR     -> call(R.string.flight_sdcard_state_writing_error)
                SDCardState.FULL              -> call(R.string.flight_sdcard_is_full)
                SDCardState.NO_CARD           -> call(R.string.flight_sdcard_state_no_card)
                SDCardState.SLOW              -> call(R.string.flight_sdcard_state_slow)
                SDCardState.INSUFFICIENT_SPEED -> call(R.string.flight_sdcard_state_insufficient_speed)
                SDCardState.INITIALIZING      -> call(R.string.flight_sdcard_state_initializing)
                else                          -> call(R.string.flight_sdcard_state_unknown)
            }
        }

        // Null and UNKNOWN share the unknown text, and every other listed quality level gets its
        // own toast.
        repeatCollectOnStarted(viewModel.lteConnectionState) { lteConnectionState ->
            Timber.i("LTE updated: $lteConnectionState")
            when (lteConnectionState) {
                LTEConnectionState.WEAK     -> call(R.string.flight_lte_connection_state_weak)
                LTEConnectionState.POOR        -> call(R.string.flight_lte_connection_state_poor)
                LTEConnectionState.UNKNOWN, null -> call(R.string.flight_lte_connection_state_unknown)
                LTEConnectionState.AVERAGE -> call(R.string.flight_lte_connection_state_average)
                LTEConnectionState.GOOD       -> call(R.string.flight_lte_connection_state_good)
                LTEConnectionState.EXCELLENT            -> call(R.string.flight_lte_connection_state_excellent)
                LTEConnectionState.CONNECTING -> call(R.string.flight_lte_connection_state_connecting)
            }
        }

        // Events go to collectEventsOnStarted together with this fragment; handleEvent below maps
        // each FlightViewModelDJI event to UI.
        collectEventsOnStarted(this, viewModel.events)

        // An empty name hides the label. Any other value, for example "IMG_0001", becomes the
        // label text and makes the label visible.
        repeatCollectOnStarted(viewModel.imageNameToShow) { imageName ->
            when (imageName) {
                "" -> binding.imageName.visibility = View.GONE
                else -> {
                    binding.imageName.text = imageName
                    binding.imageName.visibility = View.VISIBLE
                }
            }
        }

        // The mute button exists on screen only while the payload beacon is on.
        repeatCollectOnStarted(viewModel.isPayloadBeaconOn()) { isBeaconOn ->
            binding.muteButton.visibility = when (isBeaconOn) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }

        // Null lists are skipped. The widgets are applied first, then one check runs: if any
        // widget has an isMissionCompleted parameter that reads as "true" (case-insensitive), the
        // end-zone check is requested. Every list that qualifies asks for the check again.
        repeatCollectOnStarted(viewModel.payloadWidgets.filterNotNull()) { payloadWidgets ->
            updatePayloadFeatures(payloadWidgets)
            if (payloadWidgets.isNotEmpty()) {
                val payloadMissionCompleted = payloadWidgets.any {
                    it.widgetKey.params["isMissionCompleted"]?.toBoolean() == true
                }
                if (payloadMissionCompleted) {
                    viewModel.endZoneCheckRequested()
                }
            }
        }

        // combine emits whenever either flow changes, once both have a value, so the block always
        // sees the latest pair.
        repeatCollectOnStarted(
            combine(
                viewModel.has3rdPartyPayload,
                viewModel.isM3orM30Video,
                transform = ::Pair
            )
        ) { (isPayloadConnected, m3OrM30Video) ->
            binding.payloadWidgetView.isVisible = isPayloadConnected
            // With a payload connected, the payload widget view replaces the built-in camera
            // config widgets, and the reverse applies without one.
            binding.widgetCameraConfigIsoAndEi.isVisible = !isPayloadConnected
            binding.widgetLensControl.isVisible = !isPayloadConnected
            binding.widgetCameraConfigShutter.isVisible = !isPayloadConnected
            binding.widgetCameraConfigAperture.isVisible = !isPayloadConnected
            binding.widgetCameraConfigEv.isVisible = !isPayloadConnected
            binding.widgetCameraConfigStorage.isVisible = !isPayloadConnected
            binding.widgetAutoExposureLock.isVisible = !isPayloadConnected
            binding.widgetFocusExposureSwitch.isVisible = !isPayloadConnected
            binding.widgetFpvInteraction.isVisible = !isPayloadConnected
            binding.secondaryCameraClickArea.isVisible = !isPayloadConnected
            // FPV interaction is turned off along with its view while a payload is connected.
            binding.widgetFpvInteraction.setInteractionEnabled(!isPayloadConnected)
            // Manual focus is offered only when the stream is not M3 or M30 video.
            binding.widgetManualFocus.updateVisible(!m3OrM30Video)

            // Example: no payload but M3 or M30 video gives true, so the FPV holder is sized for
            // unscaled streams; only false and false give false.
            val streamsNotScaled = isPayloadConnected || m3OrM30Video
            updateFPVWidth(streamsNotScaled, binding.fpvHolder)
            // Outside SECONDARY fullscreen, the widgets just set from payload state are hidden
            // again. updateWidgetVisibility then applies the rules for the current view.
            if (currentFullscreenView != FlightFragment.FullscreenViewOptions.SECONDARY) {
                binding.payloadWidgetView.isVisible = false
                binding.widgetCameraConfigIsoAndEi.isVisible = false
                binding.widgetLensControl.isVisible = false
                binding.widgetCameraConfigShutter.isVisible = false
                binding.widgetCameraConfigAperture.isVisible = false
                binding.widgetCameraConfigEv.isVisible = false
                binding.widgetCameraConfigStorage.isVisible = false
                binding.widgetAutoExposureLock.isVisible = false
            }
            // This call has the final say on visibility. It passes false, so the video sources of
            // both cameras are left untouched.
            updateWidgetVisibility(false)
        }

        repeatCollectOnStarted(viewModel.phaseOneUnsupportedConfig) { unsupported ->
            // Both settings show the same text while the config is unsupported, and none (0) otherwise.
            val shutterRes = if (unsupported) R.string.warning_phase_one_unsupported_config_title else 0
            // Both widgets always get the same resource id.
            val exposureRes = shutterRes
            binding.widgetCameraConfigShutter.setUnsupportedByConfigResourceId(shutterRes)
            binding.widgetCameraConfigEv.setUnsupportedByConfigResourceId(exposureRes)
        }

        // Collected with the view lifecycle, so collection stops below STARTED and begins again
        // when the view is started.
        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effects.collect {
                    when(it) {
                        // Handled entirely by the view model, with no UI work here.
                        FlightViewModelDJI.Effect.ActivateMeasureTool -> viewModel.onActivateMeasureTool()

                        is FlightViewModelDJI.Effect.ShowToast -> {
                            // Long toast anchored to the top, 200 px down, so it sits clear of the
                            // bottom widgets.
                            val showToast = Toast.makeText(activity, it.message, Toast.LENGTH_LONG)
                            showToast.setGravity(Gravity.TOP, 0, 200)
                            showToast.show()
                        }
                    }
                }
            }
        }

        // checkPayloadConfiguration suspends, and it runs inside this collector, so the next
        // connection state is handled only after it returns.
        repeatCollectOnStarted(viewModel.connectionState) {
            when (it) {
                true                         -> checkPayloadConfiguration()
                // Losing the connection clears any shown message. Being connected rechecks the
                // payload configuration on each emission.
                false                        -> hideOverheatingMessage()
            }
        }

        // The flight mode shares one dialog slot with the wind warnings and the connection
        // handler. A later emission from any of them can replace or dismiss a dialog that another
        // one raised.
        repeatCollectOnStarted(viewModel.flightMode) {
            when (it) {
                RETURN_TO_HOME    -> showOverheatingMessage(getString(R.string.flight_final_landing))
                // EMERGENCY_LANDING shows the string resource flight_strong_wind_warning.
                EMERGENCY_LANDING -> showOverheatingMessage(getString(R.string.flight_strong_wind_warning))

                else                    -> hideOverheatingMessage()
            }
        }


        // Each warning group maps to one dialog title. Any value not listed, including none,
        // dismisses the currently shown dialog.
        repeatCollectOnStarted(viewModel.windWarning) { warningId ->

            when (warningId) {
                GIMBAL_POSITION_FEEDBACK_ABNORMAL,
                GIMBAL_NOT_DATA_RECEIVED_FOR_TWO_SECONDS -> showOverheatingMessage(title = getString(R.string.flight_unhealthy_gimbal_counter))

                BATTERY_OVERHEAT_LANDING_HOVER -> showOverheatingMessage(title = getString(R.string.flight_hover_warning))

                // All of these motor and takeoff or landing failures share one motor error title.
                LEFT_REAR_TAKEOFF_FAILED,
                LEFT_REAR_LANDING_FAILED,
                RIGHT_REAR_TAKEOFF_FAILED,
                RIGHT_REAR_LANDING_FAILED,
                LEFT_FRONT_LANDING_FAILED_AND_ROTATION_ABNORMAL,
                RIGHT_FRONT_LANDING_FAILED_AND_ROTATION_ABNORMAL,
                BOTH_ENGINES_BROKEN,
                TAKEOFF_FAILED_DEVICE_UPGRADE_FAILED_MOTOR_ABNORMAL,
                BOTH_ENGINES_RUNNING_BACKWARDS,
                MOTOR_SYSTEM_ABNORMAL
                               -> showOverheatingMessage(title = getString(R.string.flight_motor_error))

                GEO_WARNING -> showOverheatingMessage(title = getString(R.string.flight_escaping_restricted_zone_warning))
                SENSE_COLLISION -> showOverheatingMessage(title = getString(R.string.flight_sense_collision))
                else                                     -> hideOverheatingMessage()
            }
        }


        // The active direction drives the arrow tint and can hide the arrow container.
        repeatCollectOnStarted(viewModel.visionAssistDirection) { direction ->
            showAssistDirection(direction)
        }

        // The allowed range decides which of the six arrows are visible.
        repeatCollectOnStarted(viewModel.visionAssistDirectionRange) { directions ->
            showAssistDirectionButtons(directions)
        }


    }

    /**
     * Called for each FlightViewModelDJI event, and turns each one into a dialog, a button state
     * or a dismissal.
     */
    internal fun handleEvent(event: FlightViewModelDJI.Event) {
        when (event) {
            // The only warning given a message body; all the other warnings show a title only.
            FlightViewModelDJI.Event.OverheatingMessageStart ->
                showOverheatingMessage(
                    getString(R.string.flight_overheating_message),
                    getString(R.string.flight_overheating_message_preload)
                )

            FlightViewModelDJI.Event.OverheatingMessageStop -> hideOverheatingMessage()

            FlightViewModelDJI.Event.MumbaiPopupStart -> showMumbaiPopUp()

            is FlightViewModelDJI.Event.ShowContinueTakeoff -> showContinueTakeoff(
                event.title, event.positiveButtonText, event.negativeButtonText, event.id
            )

            // Disables the registration image button. Nothing in this class enables it again.
            FlightViewModelDJI.Event.RecordRegistrationImagesStop -> {
                disableButton(
                    binding.recordRegistrationImagesButton
                )
            }

            FlightViewModelDJI.Event.WarningShortlyBeforeReturnToLaunch -> showWarningShortlyBeforeReturnToLaunch()
        }
    }

    /** Announces a state to the pilot in a short message. */
    private fun call(@StringRes messageId: Int) {
        // requireContext throws if the fragment is detached, so this must only run while attached,
        // as the lifecycle-bound collectors do.
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
    }

    /**
     * The single dialog slot shared by every warning path. It is null when nothing is shown.
     */
    private var warningMessage: AlertDialog? = null

    /** Shows a warning until hideOverheatingMessage is called; a new warning replaces the shown one. */
    private fun showOverheatingMessage(title: String, message: String? = null) {
        // Dismissing first keeps at most one warning on screen. Without this, the old dialog would
        // stay up with no reference left to close it.
        warningMessage?.dismiss()
        // A null message leaves the dialog with its title only.
        warningMessage = MaterialAlertDialogBuilder(requireContext()).setTitle(title).setMessage(message).show()
    }

    /**
     * Safe to call when nothing is shown; the slot is cleared so the next show starts fresh.
     */
    private fun hideOverheatingMessage() {
        warningMessage?.dismiss()
        warningMessage = null
    }

    /**
     * Goes through the shared slot, so any later hide from a flow also closes this popup.
     */
    private fun showMumbaiPopUp() = showOverheatingMessage(getString(R.string.flight_mumbai_popup))

    /**
     * Same text as the RETURN_TO_HOME flight mode, and shown in the same shared slot.
     */
    private fun showWarningShortlyBeforeReturnToLaunch() = showOverheatingMessage(getString(R.string.flight_final_landing))

    /** The answer goes to the view model as for any other dialog: OK by its id, cancel does nothing. */
    private fun showContinueTakeoff(
        @StringRes title: Int,
        @StringRes positiveButtonText: Int,
        @StringRes negativeButtonText: Int,
        id: FlightViewModel.Event.DialogId
    ) {
        // This dialog is not stored in warningMessage, so hideOverheatingMessage and the
        // flow-driven dismissals do not close it.
        track(
            MaterialAlertDialogBuilder(requireContext()).setTitle(title)
                .setPositiveButton(positiveButtonText) { _, _ -> viewModel.onInfoDialogOkClicked(id) }
                .setNegativeButton(negativeButtonText, null)
                .show()
        )
    }

    private fun disableButton(button: View) {
        button.isEnabled = false
    }

    /** Warns when the payload is in a configuration the app doesn't support. */
    private suspend fun checkPayloadConfiguration() {
        // first() takes a single value, suspending until one is present, and warns only when that
        // value is true.
        if (viewModel.phaseOneUnsupportedConfig.first()) viewModel.phaseOneIsInUnsupportedConfig()
    }

    /**
     * Maps a direction to its arrow. OFF, UNKNOWN and any other value give null, which callers
     * read as no arrow.
     */
    private fun getDirectionButton(direction: VisionAssistDirection) = when (direction) {
        VisionAssistDirection.FRONT -> binding.secondaryArrowFront
        VisionAssistDirection.BACK -> binding.secondaryArrowBack
        VisionAssistDirection.LEFT -> binding.secondaryArrowLeft
        VisionAssistDirection.RIGHT -> binding.secondaryArrowRight
        VisionAssistDirection.UP -> binding.secondaryArrowUp
        VisionAssistDirection.DOWN -> binding.secondaryArrowDown
        else -> null
    }

    /**
     * Example: a range of [FRONT, UP] shows those two arrows and sets the other four to GONE.
     * Directions without an arrow drop out, so an empty range hides all six.
     */
    internal fun showAssistDirectionButtons(range: List<VisionAssistDirection>) {
        val enabledButtons = range.mapNotNull {
            getDirectionButton(it)
        }

        // The two groups never overlap, so the order of the two forEach calls does not change the
        // result.
        buttons.minus(enabledButtons.toSet()).apply {
            enabledButtons.forEach { it.visibility = View.VISIBLE }
            forEach { it.visibility = View.GONE }
        }
    }


    /**
     * OFF and UNKNOWN hide the whole arrow container. Other directions leave the container's
     * visibility as it is and only change tints.
     */
    internal fun showAssistDirection(direction: VisionAssistDirection) {
        when(direction) {
            VisionAssistDirection.OFF ,
            VisionAssistDirection.UNKNOWN -> binding.secondaryArrows.visibility = View.GONE

            else -> {}
        }

        // Null for OFF or UNKNOWN. In that case no arrow is tinted below and all six are cleared.
        val button = getDirectionButton(direction)

        // Define the color states
        val colorStates = arrayOf(
            intArrayOf(android.R.attr.state_pressed), // pressed
            intArrayOf()                               // default
        )

        // Specify the colors for the states: red when pressed, orange when default
        val colors = intArrayOf(
            Color.RED,            // pressed color
            Color.parseColor("#FFA500") // orange color
        )

        // Create the ColorStateList
        val colorStateList = ColorStateList(colorStates, colors)


        // Only the active arrow gets the pressed or default tint; a null button is skipped.
        button?.imageTintList = colorStateList


        // Clearing every other arrow means at most one arrow is tinted at a time.
        buttons.filter {
            it != button
        }.forEach {
            it.imageTintList = null
        }
    }

    @Suppress("SpellCheckingInspection")
    private fun djiSpecificButtonListeners() {
        // The OK button may be absent from that menu. In that case no listener is set and the
        // fine-tune menu has no way back from here.
        val fineTuneOkBtn: View? = binding.settingMenuGimbalFineTune.findViewById(R.id.fpv_gimbal_ok_btn)
        fineTuneOkBtn?.setOnClickListener {
            // Reverses isGimableAdjustClicked: the indicator comes back and the fine-tune menu
            // hides.
            binding.widgetHorizontalSituationIndicator.visibility = View.VISIBLE
            binding.settingMenuGimbalFineTune.visibility = View.GONE
        }

        // Each arrow sends its own direction to the view model. The tint changes only when the new
        // direction arrives back through visionAssistDirection.
        binding.secondaryArrowFront.setOnClickListener {
            viewModel.secondaryArrow(VisionAssistDirection.FRONT)
        }

        binding.secondaryArrowBack.setOnClickListener {
            viewModel.secondaryArrow(VisionAssistDirection.BACK)
        }

        binding.secondaryArrowRight.setOnClickListener {
            viewModel.secondaryArrow(VisionAssistDirection.RIGHT)
        }

        binding.secondaryArrowLeft.setOnClickListener {
            viewModel.secondaryArrow(VisionAssistDirection.LEFT)
        }

        binding.secondaryArrowUp.setOnClickListener {
            viewModel.secondaryArrow(VisionAssistDirection.UP)
        }

        binding.secondaryArrowDown.setOnClickListener {
            viewModel.secondaryArrow(VisionAssistDirection.DOWN)
        }
    }

    /**
     * Handles one layer per press: the right drawer first, then the system status list, and only
     * then leaving the flight screen.
     */
    override fun backButtonClicked() {
        when {
            binding.root.isDrawerVisible(GravityCompat.END) -> binding.root.closeDrawer(GravityCompat.END)

            binding.widgetPanelSystemStatusList.isVisible -> binding.widgetPanelSystemStatusList.isVisible = false
            else                                          -> navigateBackFromFlightScreen()
        }
    }

    /**
     * Sets on-top and media-overlay together for each surface. The arrows show only when the main
     * stream alone is on top.
     */
    override fun setSurfaceViewOnTop(whichStreamOnTop: FlightFragment.WhichStreamOnTop) {
        Timber.d("Setting $whichStreamOnTop to top")
        when(whichStreamOnTop) {
            FlightFragment.WhichStreamOnTop.secondary -> {
                binding.secondaryCamera.run {
                    setSurfaceViewZOrderOnTop(true)
                    setSurfaceViewZOrderMediaOverlay(true)
                }
                binding.primaryCamera.run {
                    setSurfaceViewZOrderOnTop(false)
                    setSurfaceViewZOrderMediaOverlay(false)
                }
                binding.secondaryArrows.visibility = View.GONE
            }
            FlightFragment.WhichStreamOnTop.main -> {
                binding.secondaryCamera.run {
                    setSurfaceViewZOrderOnTop(false)
                    setSurfaceViewZOrderMediaOverlay(false)
                }
                binding.primaryCamera.run {
                    setSurfaceViewZOrderOnTop(true)
                    setSurfaceViewZOrderMediaOverlay(true)
                }
                binding.secondaryArrows.visibility = View.VISIBLE

            }
            FlightFragment.WhichStreamOnTop.both -> {
                binding.secondaryCamera.run {
                    setSurfaceViewZOrderOnTop(true)
                    setSurfaceViewZOrderMediaOverlay(true)
                }

                binding.primaryCamera.run {
                    setSurfaceViewZOrderOnTop(true)
                    setSurfaceViewZOrderMediaOverlay(true)

                }
                binding.secondaryArrows.visibility = View.GONE
            }
        }
    }


    private fun setupLiveStream() {
        // Paired with the removal in onDestroyView; the listener then drives
        // updateFPVWidgetSource.
        MediaDataCenter.getInstance().cameraStreamManager.addAvailableCameraUpdatedListener(
            availableCameraUpdatedListener
        )

        // Every reported source goes into the processor unfiltered; throttling happens in the
        // subscription made in onResume.
        binding.primaryCamera.setOnFPVStreamSourceListener(object : FPVStreamSourceListener {
            override fun onStreamSourceUpdated(devicePosition: ComponentIndexType, lensType: CameraLensType) {
                LogUtils.i(TAG, devicePosition, lensType)
                cameraSourceProcessor.onNext(
                    CameraSource(devicePosition, lensType)
                )
            }
        })
    }

    /**
     * Chooses the primary and secondary video sources from the available cameras. A null list
     * changes nothing.
     */
    private fun updateFPVWidgetSource(availableCameraList: List<ComponentIndexType?>?) {
        Timber.d("streamSources: ${availableCameraList?.size} $availableCameraList")
        if (availableCameraList == null) {
            return
        }
        // Zero or one camera hides the payload holder, and two or more show it.
        if (availableCameraList.isEmpty()) {
            binding.payloadHolder.visibility = View.GONE
        } else if (availableCameraList.size == 1) {
            binding.payloadHolder.visibility = View.GONE
        } else {
            binding.payloadHolder.visibility = View.VISIBLE
        }

        // Example: for [PORT_1, PORT_2, FPV] the main source is PORT_1. For [FPV] alone, no
        // preferred camera is present, so the main source is the default, LEFT_OR_MAIN.
        val mainSource = getSuitableSource(availableCameraList.filterNotNull(), ComponentIndexType.LEFT_OR_MAIN)
        binding.primaryCamera.updateVideoSource(mainSource)

        // The main choice is removed before picking again. Continuing the examples: [PORT_2, FPV]
        // gives PORT_2, and [FPV] falls to the default, FPV.
        val secondarySource = getSuitableSource(availableCameraList.filter {
            it != mainSource
        }.filterNotNull(), ComponentIndexType.FPV)
        binding.secondaryCamera.updateVideoSource(secondarySource)
    }

    /**
     * Returns the first preferred camera found, in a fixed priority order. The default is returned
     * even if it is not in the list, and FPV is never picked from the list, only given as a
     * default.
     */
    private fun getSuitableSource(cameraList: List<ComponentIndexType>, defaultSource: ComponentIndexType): ComponentIndexType {
        if (cameraList.contains(ComponentIndexType.LEFT_OR_MAIN)) {
            return ComponentIndexType.LEFT_OR_MAIN
        }
        if (cameraList.contains(ComponentIndexType.RIGHT)) {
            return ComponentIndexType.RIGHT
        }
        if (cameraList.contains(ComponentIndexType.UP)) {
            return ComponentIndexType.UP
        }
        if (cameraList.contains(ComponentIndexType.PORT_1)) {
            return ComponentIndexType.PORT_1
        }
        if (cameraList.contains(ComponentIndexType.PORT_2)) {
            return ComponentIndexType.PORT_2
        }
        if (cameraList.contains(ComponentIndexType.PORT_3)) {
            return ComponentIndexType.PORT_3
        }
        if (cameraList.contains(ComponentIndexType.PORT_4)) {
            return ComponentIndexType.PORT_4
        }
        if (cameraList.contains(ComponentIndexType.VISION_ASSIST)) {
            return ComponentIndexType.VISION_ASSIST
        }
        return defaultSource
    }

    /**
     * Uses the same rule as the combine collector, but reads the current values instead of waiting
     * for an emission.
     */
    override fun updateStreamScale() {
        val spaceStreams = viewModel.has3rdPartyPayload.value || viewModel.isM3orM30Video.value
        updateFPVWidth(spaceStreams, binding.fpvHolder)
    }

    /**
     * Sets the camera widgets for the current fullscreen view. MAP hides them all, SECONDARY shows
     * the exposure set without lens control, and MAIN shows them depending on whether a payload is
     * connected.
     */
    override fun updateWidgetVisibility(updateVideoSource: Boolean) {
        val primarySource = binding.primaryCamera.widgetModel.cameraIndex
        val secondarySource = binding.secondaryCamera.widgetModel.cameraIndex
        // When asked, the current sources are re-applied; an UNKNOWN index is skipped so no
        // unknown source is set.
        if (updateVideoSource && primarySource != ComponentIndexType.UNKNOWN) {
            binding.primaryCamera.updateVideoSource(primarySource)
        }
        if (updateVideoSource && secondarySource != ComponentIndexType.UNKNOWN) {
            binding.secondaryCamera.updateVideoSource(secondarySource)
        }
        val hasConnectedPayload = viewModel.has3rdPartyPayload.value
        when (currentFullscreenView) {
            // With the map fullscreen, both camera click areas stay active so either stream can be
            // brought forward.
            FlightFragment.FullscreenViewOptions.MAP -> {
                binding.payloadWidgetView.isVisible = false
                binding.widgetCameraConfigIsoAndEi.isVisible = false
                binding.widgetLensControl.isVisible = false
                binding.widgetCameraConfigShutter.isVisible = false
                binding.widgetCameraConfigAperture.isVisible = false
                binding.widgetCameraConfigEv.isVisible = false
                binding.widgetCameraConfigStorage.isVisible = false
                binding.widgetAutoExposureLock.isVisible = false
                binding.widgetFocusExposureSwitch.isVisible = false
                binding.widgetFocusMode.isVisible = false
                binding.widgetFocalZoom.visibility = View.GONE
                binding.widgetCameraControls.isVisible = false
                binding.widgetFpvInteraction.isVisible = false
                binding.widgetFpvInteraction.setInteractionEnabled(false)
                binding.mainCameraClickArea.isVisible = true
                binding.secondaryCameraClickArea.isVisible = true
                binding.widgetManualFocus.updateVisible(true)
            }
            FlightFragment.FullscreenViewOptions.SECONDARY -> {
                binding.payloadWidgetView.isVisible = false
                binding.widgetCameraConfigIsoAndEi.isVisible = true
                binding.widgetLensControl.isVisible = false
                binding.widgetCameraConfigShutter.isVisible = true
                binding.widgetCameraConfigAperture.isVisible = true
                binding.widgetCameraConfigEv.isVisible = true
                binding.widgetCameraConfigStorage.isVisible = true
                binding.widgetAutoExposureLock.isVisible = true
                binding.widgetFocusExposureSwitch.isVisible = false
                binding.widgetFocusMode.isVisible = true
                binding.widgetFocalZoom.visibility = View.GONE
                binding.widgetCameraControls.isVisible = true
                binding.widgetFpvInteraction.isVisible = false
                binding.widgetFpvInteraction.setInteractionEnabled(false)
                binding.mainCameraClickArea.isVisible = true
                binding.secondaryCameraClickArea.isVisible = false
                binding.widgetManualFocus.updateVisible(true)
            }
            FlightFragment.FullscreenViewOptions.MAIN -> {
                // In MAIN, a connected payload shows its widget view in place of the built-in
                // exposure widgets. Focus, zoom, controls and FPV interaction stay on either way.
                binding.payloadWidgetView.isVisible = hasConnectedPayload
                binding.widgetCameraConfigIsoAndEi.isVisible = !hasConnectedPayload
                binding.widgetLensControl.isVisible = !hasConnectedPayload
                binding.widgetCameraConfigShutter.isVisible = !hasConnectedPayload
                binding.widgetCameraConfigAperture.isVisible = !hasConnectedPayload
                binding.widgetCameraConfigEv.isVisible = !hasConnectedPayload
                binding.widgetCameraConfigStorage.isVisible = !hasConnectedPayload
                binding.widgetAutoExposureLock.isVisible = !hasConnectedPayload
                binding.widgetFocusExposureSwitch.isVisible = true
                binding.widgetFocusMode.isVisible = true
                binding.widgetFocalZoom.isVisible = true
                binding.widgetCameraControls.isVisible = true
                binding.widgetFpvInteraction.isVisible = true
                binding.widgetFpvInteraction.setInteractionEnabled(true)
                binding.mainCameraClickArea.isVisible = false
                binding.secondaryCameraClickArea.isVisible = true
                binding.widgetManualFocus.updateVisible(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with disableScreenOn in onPause, so the screen stays on only while resumed.
        keepScreenOn()
        compositeDisposable = CompositeDisposable()
        // A true from the status list's close button hides that panel; false emissions are
        // ignored.
        compositeDisposable!!.add(
            binding.widgetPanelSystemStatusList
                .closeButtonPressed()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { aBoolean: Boolean ->
                    if (aBoolean) {
                        binding.widgetPanelSystemStatusList.hide()
                    }
                })
        // throttleLast on the computation scheduler passes only the last source in each 500 ms
        // window. Example: sources A, B and C within 300 ms apply only C. A null activity drops
        // the update.
        compositeDisposable!!.add(
            cameraSourceProcessor
                .toFlowable()
                .observeOn(SchedulerProvider.computation())
                .throttleLast(500, TimeUnit.MILLISECONDS)
                .subscribe { result: CameraSource ->
                    activity?.runOnUiThread { onCameraSourceUpdated(result.devicePosition, result.lensType) }
                })

        // Any emission on this key opens the gimbal fine-tune menu; the value itself is ignored.
        compositeDisposable!!.add(
            ObservableInMemoryKeyedStore.getInstance().addObserver(UXKeys.create("gimbalAdujustClicled"))
                .observeOn(SchedulerProvider.ui())
                .subscribe { _ ->
                    isGimableAdjustClicked()
                })
    }

    /**
     * Sends the new source to every camera widget, then recomputes visibility and interaction for
     * that index.
     */
    private fun onCameraSourceUpdated(cameraIndex: ComponentIndexType, lensType: CameraLensType?) {
        LogUtils.i(TAG, "onCameraSourceUpdated", cameraIndex, lensType)
        binding.widgetCameraConfigIsoAndEi.updateCameraSource(cameraIndex, lensType)
        binding.widgetFpvInteraction.updateCameraSource(cameraIndex, lensType)
        binding.widgetLensControl.updateCameraSource(cameraIndex, lensType)
        binding.widgetCameraConfigShutter.updateCameraSource(cameraIndex, lensType)
        binding.widgetCameraConfigEv.updateCameraSource(cameraIndex, lensType)
        binding.widgetCameraConfigStorage.updateCameraSource(cameraIndex, lensType)
        binding.widgetCameraConfigAperture.updateCameraSource(cameraIndex, lensType)
        binding.widgetAutoExposureLock.updateCameraSource(cameraIndex, lensType)
        binding.widgetFocusMode.updateCameraSource(cameraIndex, lensType)
        binding.widgetFocusExposureSwitch.updateCameraSource(cameraIndex, lensType)
        binding.widgetCameraControls.updateCameraSource(cameraIndex, lensType)
        binding.panelCameraControlsExposureSettings.updateCameraSource(cameraIndex, lensType)
        binding.widgetFocalZoom.updateCameraSource(cameraIndex, lensType)
        binding.widgetHorizontalSituationIndicator.updateCameraSource(cameraIndex, lensType)
        binding.settingMenuGimbalFineTune.updateGimbalIndex(cameraIndex)
        (binding.widgetPanelSystemStatusList.smartListModel as? SystemStatusSmartListModel)?.onCameraSourceUpdated(
            cameraIndex
        )
        updateViewVisibility(cameraIndex)
        updateInteractionEnabled()
    }

    /**
     * Closes the right drawer if it is open, then swaps the indicator for the fine-tune menu. The
     * menu's OK button swaps them back.
     */
    private fun isGimableAdjustClicked() {
        if (binding.root.isDrawerOpen(GravityCompat.END)) {
            binding.root.closeDrawers()
        }
        binding.widgetHorizontalSituationIndicator.visibility = View.GONE
        binding.settingMenuGimbalFineTune.visibility = View.VISIBLE
    }

    /**
     * Most config widgets show only in MAIN, for a non-FPV source, with no payload. Example: MAIN,
     * LEFT_OR_MAIN and a payload hide ISO, lens, shutter, EV, storage, aperture, AE lock and the
     * focus-exposure switch, while focus mode, controls, background and zoom stay visible.
     */
    private fun updateViewVisibility(cameraIndex: ComponentIndexType) {
        val hasConnectedPayload = viewModel.has3rdPartyPayload.value
        binding.widgetFpvFlightDisplayWidget.visibility =
            if (currentFullscreenView == FlightFragment.FullscreenViewOptions.SECONDARY) View.VISIBLE else View.GONE
        binding.widgetCameraConfigIsoAndEi.visibility =
            if (currentFullscreenView != FlightFragment.FullscreenViewOptions.MAIN || cameraIndex == ComponentIndexType.FPV || hasConnectedPayload) View.GONE else View.VISIBLE
        binding.widgetLensControl.visibility =
            if (currentFullscreenView != FlightFragment.FullscreenViewOptions.MAIN || cameraIndex == ComponentIndexType.FPV || hasConnectedPayload) View.GONE else View.VISIBLE
        binding.widgetCameraConfigShutter.visibility =
            if (currentFullscreenView != FlightFragment.FullscreenViewOptions.MAIN || cameraIndex == ComponentIndexType.FPV || hasConnectedPayload) View.GONE else View.VISIBLE
        binding.widgetCameraConfigEv.visibility =
            if (currentFullscreenView != FlightFragment.FullscreenViewOptions.MAIN || cameraIndex == ComponentIndexType.FPV || hasConnectedPayload) View.GONE else View.VISIBLE
        binding.widgetCameraConfigStorage.visibility =
            if (currentFullscreenView != FlightFragment.FullscreenViewOptions.MAIN || cameraIndex == ComponentIndexType.FPV || hasConnectedPayload) View.GONE else View.VISIBLE
        binding.widgetCameraConfigAperture.visibility =
            if (currentFullscreenView != FlightFragment.FullscreenViewOptions.MAIN || cameraIndex == ComponentIndexType.FPV || hasConnectedPayload) View.GONE else View.VISIBLE
        binding.widgetAutoExposureLock.visibility =
            if (currentFullscreenView != FlightFragment.FullscreenViewOptions.MAIN || cameraIndex == ComponentIndexType.FPV || hasConnectedPayload) View.GONE else View.VISIBLE
        binding.widgetFocusMode.visibility =
            if (currentFullscreenView != FlightFragment.FullscreenViewOptions.MAIN || cameraIndex == ComponentIndexType.FPV) View.GONE else View.VISIBLE
        binding.widgetFocusExposureSwitch.visibility =
            if (currentFullscreenView != FlightFragment.FullscreenViewOptions.MAIN || hasConnectedPayload || cameraIndex == ComponentIndexType.FPV) View.GONE else View.VISIBLE
        binding.widgetCameraControls.visibility =
            if (currentFullscreenView != FlightFragment.FullscreenViewOptions.MAIN || cameraIndex == ComponentIndexType.FPV) View.GONE else View.VISIBLE
        binding.cameraConfigBackground.visibility =
            if (currentFullscreenView != FlightFragment.FullscreenViewOptions.MAIN || cameraIndex == ComponentIndexType.FPV) View.GONE else View.VISIBLE
        binding.widgetFocalZoom.visibility =
            if (currentFullscreenView != FlightFragment.FullscreenViewOptions.MAIN || cameraIndex == ComponentIndexType.FPV) View.GONE else View.VISIBLE
        // Inside this branch the argument is always false, because the condition already requires
        // MAIN. Outside it the widget is set to GONE directly.
        if (currentFullscreenView == FlightFragment.FullscreenViewOptions.MAIN && cameraIndex != ComponentIndexType.FPV) {
            binding.widgetManualFocus.updateVisible(currentFullscreenView != FlightFragment.FullscreenViewOptions.MAIN)
        } else {
            binding.widgetManualFocus.visibility = View.GONE
        }
        // For FPV the exposure settings panel is forced to GONE; for any other source it is left
        // as it is.
        if (cameraIndex == ComponentIndexType.FPV) {
            binding.panelCameraControlsExposureSettings.visibility = View.GONE
        }
    }

    /**
     * Follows the MAIN and non-FPV rule, but reads the primary camera's own index, not the index
     * just reported.
     */
    private fun updateInteractionEnabled() {
        val enabled =
            currentFullscreenView == FlightFragment.FullscreenViewOptions.MAIN && binding.primaryCamera.widgetModel.cameraIndex != ComponentIndexType.FPV
        binding.widgetFpvInteraction.setInteractionEnabled(enabled)
    }

    internal fun updatePayloadFeatures(payloadWidgets: List<PayloadWidget>) {
        if (viewModel.has3rdPartyPayload.value) {
            // Only the first six widgets are added, and only with a payload connected. A click
            // forwards the widget's type and index to the view model.
            binding.payloadWidgetView.addWidgets(payloadWidgets.take(6)) { type, index ->
                viewModel.onPayloadWidgetClicked(type, index)
            }
        }
        // Runs with or without a payload so visibility always matches the current state.
        updateWidgetVisibility(false)
    }

    override fun onPause() {
        // Undoes onResume before super.onPause. Disposing stops all three subscriptions, and
        // setting the field to null makes the next onResume build a fresh container.
        disableScreenOn()
        if (compositeDisposable != null) {
            compositeDisposable!!.dispose()
            compositeDisposable = null
        }
        super.onPause()
    }

    private fun setupTopBarPanel() {
        // The top bar may be absent from the layout, in which case every step below is skipped
        // through the safe calls.
        val topBarPanel = binding.panelTopBar
        topBarPanel?.makeWidgetsTransparent()
        topBarPanel?.increaseWidgetTouchArea()
        // Safe casts pass null when a target view does not implement OnStateChangeCallback.
        topBarPanel?.systemStatusWidget?.setStateChangeCallback(binding.widgetPanelSystemStatusList as? OnStateChangeCallback)
        topBarPanel?.settingWidget?.setStateChangeCallback(binding.manualRightNavSetting as? OnStateChangeCallback)
        topBarPanel?.simulatorIndicatorWidget?.setStateChangeCallback(binding.widgetSimulatorControl as? OnStateChangeCallback)
        // The simulator indicator shows only when debug mode is enabled, checked once here.
        topBarPanel?.simulatorIndicatorWidget?.visibility = if (settingsCheckUtil.isDebugModeEnabled()) View.VISIBLE else View.GONE
        // The settings widget opens the right drawer, which the back button closes first.
        topBarPanel?.settingWidget?.setOnClickListener {
            binding.root.openDrawer(GravityCompat.END)
        }
    }
}
