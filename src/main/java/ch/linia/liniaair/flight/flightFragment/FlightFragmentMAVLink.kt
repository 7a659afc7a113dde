/*
 * Runs a MAVLink flight screen. It inflates a view binding, wires the buttons, camera swapping and
 * Compose camera controls, and collects view-model flows (armed state, GPS, RC link, status text,
 * battery, flight mode, calibration picture) while the view is started. An RTSP live stream starts
 * in onResume from a URI kept in the default shared preferences and stops in onPause. The
 * streamActive flag gates both starting and reconnecting. A disconnect or failure schedules one
 * reconnect job, delayed by a backoff based on the attempt counter, and a successful connection
 * resets that counter. Reported frame sizes are stored and used to rescale the main camera holder.
 */
package ch.linia.liniaair.flight.flightFragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.preference.PreferenceManager
import ch.linia.liniaair.R
import ch.linia.liniaair.common.BackoffHelper
import ch.linia.liniaair.common.repeatCollectOnStarted
import ch.linia.liniaair.common.viewLifecycleScope
import ch.linia.liniaair.databinding.FragmentFlightMavlinkBinding
import ch.linia.liniaair.ui.components.camera.CameraControl
import ch.linia.liniaair.ui.components.debug.DebugMenuButton
import ch.linia.liniaair.uxsdkextensions.setRedCenterCross
import com.alexvas.rtsp.widget.RtspStatusListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class FlightFragmentMAVLink : Hilt_FlightFragmentMAVLink() {
    override val viewModel: FlightViewModelMavlink by viewModels()
    override val mapsFragment get() = binding.mapsFragment
    override val mainCameraClickArea get() = binding.mainCameraClickArea
    override val secondaryCameraClickArea get() = binding.secondaryCameraClickArea
    override val droppedPinLocationPanel get() = binding.droppedPinLocationPanel

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentFlightMavlinkBinding
    /**
     * True only between onResume and onPause, so RTSP callbacks that arrive after a pause neither
     * restart nor reschedule the stream.
     */
    private var streamActive = false
    /**
     * Holds at most one pending reconnect; scheduleReconnect leaves a running job alone rather
     * than stacking another.
     */
    private var reconnectJob: Job? = null
    /**
     * Backoff attempt index, reset to 0 both on resume and when a connection succeeds.
     */
    var reconnectAttempts = 0
    /**
     * Stays null until the stream first reports its frame size.
     */
    private var svVideoSurfaceResolution: SurfaceResolution? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Every view override above reads binding, so none of them may be touched before this
        // assignment.
        binding = FragmentFlightMavlinkBinding.inflate(inflater, container, false)
        val rootView = binding.root

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.centerCrosshair.setRedCenterCross()

        setupButtonListeners(binding.flightButtons, binding.back)
        initMainViewSwapping(binding.mainCameraHolder, binding.secondaryCameraHolder)
        setupViewModelEventListener(binding.missionProgress)

        binding.takePictureComposeView.setContent {
            val availableCameras by viewModel.availableCameras.collectAsState()
            // remember keeps one lambda instance across recompositions, so CameraControl gets the
            // same callback each time.
            val cameraSelectedCallback = remember<suspend (Int) -> Boolean> { { takePictureWith(this, it) } }
            CameraControl(cameraSelectedCallback, availableCameras)
        }

        binding.debugMenuButton.setContent {
            DebugMenuButton(debugModeEnabled = settingsCheckUtil.isDebugModeEnabled())
        }

        // Observe view model state while the view is started
        repeatCollectOnStarted(viewModel.armed) { armed ->
            ArmedStateCollector(this).emit(armed)
        }
        repeatCollectOnStarted(viewModel.gpsStatus) { gpsStatus ->
            GpsStatusCollector(this).emit(gpsStatus)
        }
        repeatCollectOnStarted(viewModel.RCconnectionStatus) { rcConnectionStatus ->
            RcStatusCollector(this).emit(rcConnectionStatus)
        }

        viewLifecycleScope.launch {
            StatusTextOnStartedCollection(this@FlightFragmentMAVLink, viewModel.statusText, this@FlightFragmentMAVLink).collectOnStarted()
        }
        // The show and hide methods swap this listener back and forth, so taps on the icon toggle
        // the status text.
        binding.warningIcon.setOnClickListener { showStatusTextView() }

        viewLifecycleScope.launch {
            StatusTextMessageOnStartedCollection(this@FlightFragmentMAVLink, viewModel.concatenatedStatusText, this@FlightFragmentMAVLink).collectOnStarted()
        }
        viewLifecycleScope.launch {
            BatteryOnStartedCollection(this@FlightFragmentMAVLink, viewModel.batteryStatus, this@FlightFragmentMAVLink).collectOnStarted()
        }
        viewLifecycleScope.launch {
            collectFlightModeWhenStarted(this@FlightFragmentMAVLink, viewModel.flightMode, this@FlightFragmentMAVLink)
        }

        viewLifecycleScope.launch {
            collectCalibrationBitmapWhenStarted(this@FlightFragmentMAVLink, viewModel.calibrationPicture, this@FlightFragmentMAVLink)
        }
    }

    /**
     * Always returns a 200x200 bitmap and stretches the view to fit, so the aspect ratio is not
     * kept. For example, a 400x300 view is scaled by 0.5 and about 0.667. The view must already be
     * laid out with a non-zero size.
     */
    fun getBitmapFromView(view: View): Bitmap {
        val desiredWidth = 200
        val desiredHeight = 200
        val bitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.apply {
            val scaleX = desiredWidth.toFloat() / view.width.toFloat()
            val scaleY = desiredHeight.toFloat() / view.height.toFloat()
            scale(scaleX, scaleY)
            view.draw(canvas)
        }
        return bitmap
    }

    private fun hideStatusTextView() {
        binding.warningIcon.setOnClickListener { showStatusTextView() }
        binding.statusTextTextView.visibility = View.GONE
    }

    /**
     * Tapping the shown text hides it, resets the icon tint to white and clears the accumulated
     * messages. Tapping the icon only hides the text.
     */
    private fun showStatusTextView() {
        binding.statusTextTextView.visibility = View.VISIBLE
        binding.statusTextTextView.setOnClickListener {
            hideStatusTextView()
            binding.warningIcon.drawable.setTint(
                ContextCompat.getColor(
                    binding.statusTextTextView.context,
                    R.color.white
                )
            )
            // Emptying the concatenated text lets its collector see that no unread messages
            // remain.
            viewModel.concatenatedStatusText.value = ""
        }
        binding.warningIcon.setOnClickListener { hideStatusTextView() }
    }

    override fun onResume() {
        super.onResume()

        // Start stream
        streamActive = true
        // Restarts the backoff at attempt 0 for each resume.
        reconnectAttempts = 0
        startStream()
    }

    override fun onPause() {
        super.onPause()
        streamActive = false
        // Cancelled before stopping, so no pending delayed reconnect outlives the pause.
        cancelReconnect()
        val rtspStream = binding.rtspStream
        Timber.d("Stopping view")
        rtspStream.stop()
    }

    private val rtspStatusSurfaceListener = object : RtspStatusListener {
        override fun onRtspStatusConnecting() {
            Timber.d("onRtspStatusConnecting()")
        }

        override fun onRtspStatusConnected() {
            Timber.d("onRtspStatusConnected()")
            // Reset reconnect counter on successful connection.
            reconnectAttempts = 0
            // Drops any reconnect still waiting from an earlier failure, now that the link is up.
            cancelReconnect()
        }

        override fun onRtspStatusDisconnecting() {
            Timber.d("onRtspStatusDisconnecting()")
        }

        override fun onRtspStatusDisconnected() {
            Timber.d("onRtspStatusDisconnected()")
            scheduleReconnect()
        }

        override fun onRtspStatusFailedUnauthorized() {
            Timber.d("onRtspStatusFailedUnauthorized()")
            // Launched in the view lifecycle scope, so it is cancelled along with the view.
            viewLifecycleScope.launch {
                rtspStatusFailedUnauthorized(this@FlightFragmentMAVLink)
            }
        }

        override fun onRtspStatusFailed(message: String?) {
            Timber.d("onRtspStatusFailed(message='$message')")
            // Schedule reconnect on failure
            scheduleReconnect()
        }

        override fun onRtspFirstFrameRendered() {
            Timber.d("onRtspFirstFrameRendered()")
        }

        override fun onRtspFrameSizeChanged(width: Int, height: Int) {
            Timber.d("onRtspFrameSizeChanged(width=$width, height=$height)")
            // Kept so that later updateStreamScale calls, for example after swapping views, can
            // reuse the last known size.
            svVideoSurfaceResolution = SurfaceResolution(width = width, height = height)
            updateStreamScale()
        }
    }

    fun startStream() {
        if (!streamActive) return

        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // If no URI is stored, the method returns without starting a stream. No status callbacks
        // then fire, so no reconnect is scheduled either.
        val liveStreamURL = sharedPrefs.getString(
            requireContext().getString(R.string.settings_drone_mavlink_livestream_uri_key),
            null
        ) ?: return
        val livestreamUri = Uri.parse(liveStreamURL)

        binding.rtspStream.apply {
            // Stops any playback already running before re-initialising, which is the path a
            // reconnect takes.
            if (isStarted) stop()

            // No authentication is used
            init(livestreamUri, null as String?, null as String?, null)

            setStatusListener(rtspStatusSurfaceListener)

            // Start the playback: video only, no audio
            start(true, false, false)
        }
    }

    /**
     * The current counter is read before it is incremented: the first failure uses attempt 0, the
     * next uses 1, and so on. A disconnect followed quickly by a failure schedules only one job,
     * because of the isActive check.
     */
    private fun scheduleReconnect() {
        if (!streamActive) return
        if (reconnectJob?.isActive == true) return

        val delayMs = BackoffHelper.delayMsForAttempt(reconnectAttempts)
        reconnectAttempts += 1

        // Tied to the view lifecycle, so destroying the view cancels a pending reconnect.
        reconnectJob = viewLifecycleScope.launch {
            reconnectAfterDelay(delayMs)
        }
    }

    private fun cancelReconnect() {
        reconnectJob?.cancel()
        reconnectJob = null
    }

    override fun backButtonClicked() {
        navigateBackFromFlightScreen()
    }

    override fun updateStreamScale() {
        // The main holder is always sized as not full width, using the last reported resolution
        // (null before the first frame).
        updateFPVWidth(isFullWidth = false, binding.mainCameraHolder, svVideoSurfaceResolution)
    }

    override fun updateWidgetVisibility(updateVideoSource: Boolean) {
        // In camera fullscreen, only the click area of the camera shown fullscreen is hidden. In
        // map fullscreen, both click areas stay tappable.
        when (currentFullscreenView) {
            FullscreenViewOptions.MAIN -> {
                binding.mainCameraClickArea.visibility = View.GONE
                binding.secondaryCameraClickArea.visibility = View.VISIBLE
            }
            
            FullscreenViewOptions.SECONDARY -> {
                binding.mainCameraClickArea.visibility = View.VISIBLE
                binding.secondaryCameraClickArea.visibility = View.GONE
            }
            
            FullscreenViewOptions.MAP -> {
                binding.mainCameraClickArea.visibility = View.VISIBLE
                binding.secondaryCameraClickArea.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The RTSP view needs no z-order change here, so this is intentionally empty.
     */
    override fun setSurfaceViewOnTop(whichStreamOnTop: WhichStreamOnTop) {
        // noop
    }

}
