/*
 * Hosts the shared flight-screen behaviour. It lets one of three panes fill the screen: the main
 * stream holder, the secondary stream holder or the map. It turns view-model events into dialogs
 * and sends hardware controller key presses to the view model. Subclasses supply the holders,
 * click areas, view model and the abstract layout hooks; onViewCreated wires back handling and the
 * dropped-pin panel, while the protected setup helpers are left for subclasses to call once their
 * views exist. The _currentFullscreenView flow is the state every swap reads and writes, and it
 * drives the pin panel. openDialogs holds the dialogs passed to track, so controller keys can act
 * on the topmost one.
 */
package ch.linia.liniaair.flight.flightFragment

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import ch.linia.liniaair.R
import ch.linia.liniaair.common.BaseEvent
import ch.linia.liniaair.common.DialogRes
import ch.linia.liniaair.common.ErrorDialog
import ch.linia.liniaair.common.focusNextDialogButton
import ch.linia.liniaair.common.isTopMost
import ch.linia.liniaair.common.pressFocusedButton
import ch.linia.liniaair.common.setDebouncedClickListener
import ch.linia.liniaair.common.viewLifecycleScope
import ch.linia.liniaair.databinding.FlightButtonsBinding
import ch.linia.liniaair.flight.flightTracker.FlightTracker
import ch.linia.liniaair.maps.MapsFragment
import ch.linia.liniaair.settings.SettingsCheckUtil
import ch.linia.liniaair.ui.components.mission_control.MissionControl
import ch.linia.liniaair.ui.components.map.DroppedPinLocationPanel
import java.util.Collections
import java.util.WeakHashMap
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Subclasses provide the concrete views, and every layout change made here goes through the
 * holders they pass in.
 */
abstract class FlightFragment : Fragment() {

    @Inject
    lateinit var settingsCheckUtil: SettingsCheckUtil

    /**
     * Kept as a StateFlow so the Compose pin panel and the collector in onViewCreated react to
     * every change; it starts at MAIN, so swapMainView first treats the main holder as the
     * fullscreen one.
     */
    private val _currentFullscreenView = MutableStateFlow(FullscreenViewOptions.MAIN)
    /**
     * Reads and writes go straight to the flow's value, so each assignment emits to collectors
     * synchronously, and assigning the current value again emits nothing.
     */
    internal var currentFullscreenView: FullscreenViewOptions
        get() = _currentFullscreenView.value
        set(value) = run { _currentFullscreenView.value = value }

    /**
     * Which pane currently fills the screen; swapMainView maps each option to the holder it treats
     * as the current fullscreen view.
     */
    internal enum class FullscreenViewOptions {
        MAP,
        MAIN,
        SECONDARY
    }

    /**
     * Stream size in pixels used by updateFPVWidth to derive a holder width from its height.
     */
    internal data class SurfaceResolution(val width: Int, val height: Int)

    /**
     * Flight mode warning dialog. The previous one is explicitly closed just before a new one
     * is opened.
     */
    private var flightModeDialog: AlertDialog? = null

    /**
     * Set of open dialogs that have been tracked by [track]. Backed by a weak map so that the
     * set does not keep the dialogs alive.
     */
    private val openDialogs =
        Collections.newSetFromMap(WeakHashMap<AlertDialog, Boolean>())

    internal abstract val viewModel: FlightViewModel

    /**
     * A FragmentContainerView is a FrameLayout, which is why it can be passed as futureFullScreen
     * to swapMainView and compared with the other holders.
     */
    abstract val mapsFragment: FragmentContainerView?

    abstract val mainCameraClickArea: View?

    abstract val secondaryCameraClickArea: View?

    abstract val droppedPinLocationPanel: ComposeView?

    protected abstract fun updateStreamScale()

    internal abstract fun updateWidgetVisibility(updateVideoSource: Boolean = true)

    protected abstract fun setSurfaceViewOnTop(whichStreamOnTop: WhichStreamOnTop)

    protected abstract fun backButtonClicked()

    /**
     * Subclass overrides must call super so the back callback, the flight preparation and the
     * pin-panel wiring happen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is bound to viewLifecycleOwner, so it is removed with the view; it is
        // created enabled, so system back always goes to backButtonClicked while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = backButtonClicked()
            })

        mapsFragment?.getFragment<MapsFragment>()?.hideGrouping()

        viewModel.prepareFlight()

        // The dropped-pin panel and its clearing are only set up when the maps fragment is
        // present.
        val maps = mapsFragment?.getFragment<MapsFragment>()
        if (maps != null) {
            droppedPinLocationPanel?.setContent {
                val fullscreenView by _currentFullscreenView.collectAsState()
                val mapPosition by
                maps.droppedPinLocation.collectAsState()
                MaterialTheme {
                    DroppedPinLocationPanel(
                        location = mapPosition.takeIf {
                            fullscreenView == FullscreenViewOptions.MAP
                        },
                        onClose = remember(maps) { { maps.clearDroppedPinLocation() } }
                    )
                }
            }

            // A StateFlow replays its current value on every restart, so the pin is also cleared
            // when the view returns to STARTED with a non-map pane fullscreen.
            viewLifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    _currentFullscreenView.collect { fullscreenView ->
                        if (fullscreenView != FullscreenViewOptions.MAP) {
                            maps.clearDroppedPinLocation()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Focus can be lost while paused, and the root key listener only receives keys while the
        // view has focus.
        requestControllerKeyFocus()
    }

    /**
     * Lets the subclass hand over its buttons once they are inflated; flightButtons may be null,
     * in which case only the back button and controller keys are wired.
     */
    protected fun setupButtonListeners(
        flightButtons: FlightButtonsBinding?,
        backButton: Button
    ) {

        flightButtons?.missionControlButton?.setContent {

            MissionControl()
        }

        backButton.setDebouncedClickListener { backButtonClicked() }

        // While a mission runs, the back button is disabled and dimmed to DISABLED_BUTTON_ALPHA;
        // it returns to full opacity when the flag turns false.
        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isMissionInProgress.collect { inProgress ->
                    backButton.isEnabled = !inProgress
                    backButton.alpha = if (inProgress) DISABLED_BUTTON_ALPHA else 1f
                }
            }
        }

        listenToControllerButtons()
    }

    /**
     * Controller keys reach this listener only while the root view holds focus; only ACTION_DOWN
     * is forwarded, and keyPressed's result decides whether the key is consumed, while key-up
     * events are never consumed.
     */
    private fun listenToControllerButtons() {
        requestControllerKeyFocus()
        requireView().setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                viewModel.keyPressed(keyCode)
            } else {
                false
            }
        }
    }

    /**
     * Makes the root view focusable and defers the request with post, so it runs after pending
     * layout; it does nothing when the view is gone.
     */
    private fun requestControllerKeyFocus() {
        val view = view ?: return
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.post {
            // Only request focus while the fragment is added and its view is attached and visible.
            if (isAdded && view.windowToken != null && view.isShown && view.isEnabled) {
                view.requestFocus()
            }
        }
    }

    /** Attempts to navigate back from the flight screen. */
    protected fun navigateBackFromFlightScreen() {
        // Leaving the flight screen is not allowed while a mission is in progress.
        if (viewModel.isMissionInProgress.value) {
            Timber.i("Ignoring back from the flight screen while a mission is in progress")
            return
        }

        findNavController().navigateUp()
    }

    /**
     * Starts two collectors bound to STARTED, one turning view-model events into dialogs and one
     * updating the optional mission progress label.
     */
    protected fun setupViewModelEventListener(missionProgress: TextView?) {

        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.event.collect { event ->
                    val dialog: AlertDialog? = when {
                        event is BaseEvent.Error -> {
                            val context = requireContext()
                            event.show(context)
                            null
                        }

                        event is DialogRes<*> && event.id == FlightViewModel.Event.DialogId.ID_FLIGHT_MODE_WARNING ->
                            {
                                // Any earlier flight-mode warning is closed first; a normal
                                // flight-mode message only closes it and opens nothing new.
                                flightModeDialog?.dismiss()
                                if (event.messageId != R.string.warning_flight_mode_message_normal) {
                                    flightModeDialog =
                                        (event as BaseEvent.Dialog).show(
                                            this@FlightFragment,
                                            viewModel::onInfoDialogOkClicked,
                                        )
                                }
                                // Yields null, so this dialog is held in flightModeDialog rather
                                // than being added to openDialogs by track.
                                null
                            }

                        event is ErrorDialog<*> && event.id == FlightViewModel.Event.DialogId.ID_MISSIONGEN_ERROR ->
                            event.show(
                                this@FlightFragment,
                                viewModel::onInfoDialogOkClicked,
                            )

                        // Any other dialog event is shown with an empty cancel block.
                        event is BaseEvent.Dialog ->
                            event.show(
                                this@FlightFragment,
                                viewModel::onInfoDialogOkClicked,
                                cancelBlock = { }
                            )

                        event is FlightViewModel.Event.NextDialogButtonFocus -> {
                            // The topmost tracked dialog is chosen with isTopMost; with no tracked
                            // dialog open, the event is ignored.
                            val topMostDialog = openDialogs.firstOrNull { it.isTopMost() }
                            if (topMostDialog != null) {
                                focusNextDialogButton(topMostDialog)
                            }
                            null
                        }

                        event is FlightViewModel.Event.PressFocusedDialogButton -> {
                            pressFocusedDialogButton()
                            null
                        }

                        else -> null
                    }

                    // Only dialogs returned by a branch are tracked, which gives them the
                    // controller key listener and the refocus on dismiss.
                    if (dialog != null) {
                        track(dialog)
                    }
                }
            }
        }

        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each waypoint update rewrites both the label text and the level of its left
                // compound drawable.
                viewModel.currentWaypoint.collect { state ->
                    missionProgress?.text = getMissionProgressString(state)

                    // The icon level is 0 by default (not started). It is set to 1 if a
                    // mission is in progress and to 2 if the mission is finished.
                    val iconLevel = if (state?.indexes != null) {
                        if (state.finished) 2 else 1
                    } else {
                        0
                    }
                    missionProgress?.compoundDrawables?.get(0)?.level = iconLevel
                }
            }
        }
    }

    /**
     * Does nothing when no tracked dialog is topmost.
     */
    internal fun pressFocusedDialogButton() {
        val topMostDialog = openDialogs.firstOrNull { it.isTopMost() }
        if (topMostDialog == null) {
            return
        }
        topMostDialog.pressFocusedButton()
    }

    /**
     * The finished flag wins over the indexes. With current 2 and total 5 the label is formatted
     * with 3 and 5, because current is shown one-based. When current equals total, the finished
     * text is shown. A null state or null indexes gives the not-started text.
     */
    internal fun getMissionProgressString(state: FlightTracker.CurrentWaypointState?): String {
        return when {
            state?.finished == true -> getString(R.string.flight_mission_finished)
            state?.indexes != null -> {
                if (state.indexes.current != state.indexes.total) {
                    getString(
                        R.string.mission_progress,
                        state.indexes.current + 1,
                        state.indexes.total
                    )
                } else {
                    getString(R.string.flight_mission_finished)
                }
            }

            else -> getString(R.string.mission_not_started)
        }
    }

    enum class WhichStreamOnTop {
        secondary,
        main,
        both
    }


    /**
     * Starts with the secondary stream surface on top, then after one second re-attaches both
     * holders for old Android versions. The three click handlers each swap only when their pane is
     * not already fullscreen.
     */
    protected fun initMainViewSwapping(
        fpvHolder: FrameLayout?,
        payloadHolder: FrameLayout?
    ) {

        setSurfaceViewOnTop(WhichStreamOnTop.secondary)

        viewLifecycleScope.launch {
            delay(1.seconds)

            reAttachStreamsOldAndroid(fpvHolder, payloadHolder, null)
        }

        // Only the main-stream swap also calls updateStreamScale after updating widget visibility.
        mainCameraClickArea?.setDebouncedClickListener {
            if (currentFullscreenView != FullscreenViewOptions.MAIN) {
                swapMainView(
                    futureFullScreen = fpvHolder,
                    mainHolder = fpvHolder,
                    secondaryHolder = payloadHolder
                )
                currentFullscreenView = FullscreenViewOptions.MAIN
                updateWidgetVisibility()
                updateStreamScale()
            }
        }

        secondaryCameraClickArea?.setDebouncedClickListener {
            if (currentFullscreenView != FullscreenViewOptions.SECONDARY) {
                swapMainView(
                    futureFullScreen = payloadHolder,
                    mainHolder = fpvHolder,
                    secondaryHolder = payloadHolder
                )
                currentFullscreenView = FullscreenViewOptions.SECONDARY
                updateWidgetVisibility()
            }
        }

        mapsFragment?.getFragment<MapsFragment>()?.addClickListener {
            if (currentFullscreenView != FullscreenViewOptions.MAP) {
                swapMainView(
                    futureFullScreen = mapsFragment,
                    mainHolder = fpvHolder,
                    secondaryHolder = payloadHolder
                )
                currentFullscreenView = FullscreenViewOptions.MAP
                updateWidgetVisibility()
            }
            // Returning true reports the map click as consumed, even when the map was already
            // fullscreen.
            true
        }
    }

    @Suppress("NestedBlockDepth")
    private fun swapMainView(
        futureFullScreen: FrameLayout?,
        mainHolder: FrameLayout?,
        secondaryHolder: FrameLayout?
    ) {
        val future = futureFullScreen ?: return

        // The holder for the current mode must be non-null, otherwise the !! throws.
        val prev = (
            when (currentFullscreenView) {
                FullscreenViewOptions.MAIN -> mainHolder
                FullscreenViewOptions.SECONDARY -> secondaryHolder
                FullscreenViewOptions.MAP -> mapsFragment
            }
        )!!

        // change the layout params
        val prevLayout = prev.layoutParams
        val futureLayout = future.layoutParams

        // swap the elevations of both views
        val prevElevation = prev.elevation
        val futureElevation = future.elevation

        prev.elevation = futureElevation
        future.elevation = prevElevation

        // The sizes set on prevLayout and futureLayout below end up on the opposite views, because
        // the param objects are exchanged at the end.
        when (future) {
            mapsFragment -> {
                // Going to the map: the map receives the match-parent params, and the previous
                // fullscreen pane receives params of width 416 and height 312.
                prevLayout?.height = MATCH_PARENT
                prevLayout?.width = MATCH_PARENT
                futureLayout.height = 312
                futureLayout.width = 416

                val mapFragment = mapsFragment?.getFragment<MapsFragment>()
                mapFragment?.adjustMapSize(prevLayout!!, 1.8)
                mapFragment?.showCenterButton(true)

                // With the map fullscreen, both stream surfaces are placed on top of it.
                setSurfaceViewOnTop(WhichStreamOnTop.both)
            }

            else -> {
                // Leaving the map: the map receives params of width 500 and height 313, and the
                // incoming pane receives the zero-sized params.
                if (currentFullscreenView == FullscreenViewOptions.MAP) {
                    prevLayout.height = 0

                    prevLayout.width = 0
                    futureLayout.height = 313
                    futureLayout.width = 500

                    val mapFragment = mapsFragment?.getFragment<MapsFragment>()
                    mapFragment?.adjustMapSize(futureLayout!!, -1.8)
                    mapFragment?.showCenterButton(false)

                    // The stream that is not becoming fullscreen goes on top; for example, the
                    // secondary holder becoming fullscreen puts main on top.
                    val streamOnTop =
                        if (future == secondaryHolder) {
                            WhichStreamOnTop.main
                        } else {
                            WhichStreamOnTop.secondary
                        }

                    setSurfaceViewOnTop(streamOnTop)
                } else {
                    // the main stream goes on top when the secondary holder becomes full screen
                    val streamOnTop =
                        if (future == secondaryHolder) {
                            WhichStreamOnTop.main
                        } else {
                            WhichStreamOnTop.secondary
                        }
                    setSurfaceViewOnTop(streamOnTop)
                }
            }
        }

        // Exchanging the param objects, not copying values, is what moves each size onto the other
        // view.
        future.layoutParams = prevLayout
        prev.layoutParams = futureLayout

        reAttachStreamsOldAndroid(mainHolder, secondaryHolder, futureFullScreen)
    } //end swapMainView

    // Re-attaches the stream views on Android versions before O.
    private fun reAttachStreamsOldAndroid(
        mainHolder: FrameLayout?,
        secondaryHolder: FrameLayout?,
        futureFullScreen: FrameLayout?
    ) {
        // Below O, each holder is removed and re-inserted at index 0. When they share a parent,
        // re-adding main, then secondary, then the map leaves the map first in child order,
        // followed by secondary, then main. The map is only re-added when it is the incoming
        // fullscreen pane.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mainHolder?.let {
                removeAndReAddFromParent(it)
            }

            secondaryHolder?.let {
                removeAndReAddFromParent(it)
            }
            if (futureFullScreen == mapsFragment) {
                mapsFragment?.let {
                    removeAndReAddFromParent(it)
                }
            }
        }
    }

    /**
     * Does nothing when the view has no ViewGroup parent; re-adding at index 0 places the view
     * first in its parent's child order.
     */
    private fun removeAndReAddFromParent(view: View) {
        val parent = view.parent as? ViewGroup
        if (parent != null) {
            //detach the view
            parent.removeView(view)
            //re-attach the view
            parent.addView(view, 0)
        }
    }

    /**
     * Full width sets both dimensions to MATCH_PARENT. Otherwise the width is derived from the
     * measured height inside post, so the height is read after layout. For example, height 720
     * with a 1920x1080 surface gives width 1280; with no resolution, the 4:3 default gives 960.
     */
    internal fun updateFPVWidth(
        isFullWidth: Boolean,
        fpvHolder: FrameLayout?,
        surfaceResolution: SurfaceResolution? = null
    ) {
        if(isFullWidth) {
            fpvHolder?.layoutParams?.width = MATCH_PARENT
            fpvHolder?.layoutParams?.height = MATCH_PARENT
            fpvHolder?.requestLayout()
        } else {
            if(surfaceResolution != null) {
                fpvHolder?.post {
                    val height = fpvHolder.height
                    val width = (height.toFloat() * surfaceResolution.width / surfaceResolution.height).toInt()
                    fpvHolder.layoutParams?.height = height
                    fpvHolder.layoutParams?.width = width
                    fpvHolder.requestLayout()
                }
            } else {
                // Default: 4/3
                fpvHolder?.post {
                    val height = fpvHolder.height
                    val width = (height * 4.0 / 3).toInt()
                    fpvHolder.layoutParams?.width = width
                    fpvHolder.layoutParams?.height = height
                    fpvHolder.requestLayout()
                }
            }
        }
    }

    /**
     * Adds the dialog to the set of open dialogs. Ensures that the dialog is remove from the set
     * once it is being dismissed.
     */
    internal fun track(dialog: AlertDialog): AlertDialog {
        dialog.setOnDismissListener {
            openDialogs.remove(dialog)
            requestControllerKeyFocus()
        }
        dialog.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                viewModel.keyPressed(keyCode)
            } else {
                false
            }
        }
        // Set semantics ignore a second add of the same dialog; the dialog is returned so calls
        // can be chained.
        openDialogs.add(dialog)
        return dialog
    }

    private companion object {
        /**
         * Alpha used for the back button while a mission is in progress.
         */
        const val DISABLED_BUTTON_ALPHA = 0.4f
    }
}
