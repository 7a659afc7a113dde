package ch.linia.liniaair.customwidgets

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.core.view.isVisible
import ch.linia.liniaair.drone.droneManager.DroneManagerDJI
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerDJI
import ch.linia.liniaair.drone.getKeyValue
import ch.linia.liniaair.drone.setZoomCameraKeyValue
import dagger.hilt.android.AndroidEntryPoint
import dji.sdk.keyvalue.key.CameraKey
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Manual focus for the DJI camera: a slider over the camera's focus ring. Releasing it switches
 * the camera to manual focus and turns the ring to the chosen value.
 */
@AndroidEntryPoint
class LINIAManualFocusWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_LINIAManualFocusWidget(context, attrs, defStyleAttr) {

    @Inject
    lateinit var payloadManager: DronePayloadManagerDJI

    @Inject
    lateinit var droneManagerDJI: DroneManagerDJI

    private val job: CompletableJob = SupervisorJob()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    private val focusRing = SeekBar(context)

    init {
        addView(focusRing, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        focusRing.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = Unit

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                scope.launch {
                    payloadManager.setManualFocus()
                    setZoomCameraKeyValue(CameraKey.KeyCameraFocusRingValue, seekBar.progress, droneManagerDJI.componentIndex())
                }
            }
        })
    }

    /**
     * Shows or hides the widget. Each time it is shown, the slider is set to the camera's focus
     * ring range and current value; a range the camera doesn't report leaves the slider as it was.
     */
    fun updateVisible(visible: Boolean) {
        isVisible = visible
        // The layout editor performs no injection, so the managers are not there to read from.
        if (!visible || isInEditMode) return
        scope.launch {
            val component = droneManagerDJI.componentIndex()
            val min = getKeyValue(CameraKey.KeyCameraFocusRingMinValue, component) ?: return@launch
            val max = getKeyValue(CameraKey.KeyCameraFocusRingMaxValue, component) ?: return@launch
            focusRing.min = min
            focusRing.max = max
            payloadManager.getRingValueState().ringValue?.let { focusRing.progress = it }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the running work is cancelled, so the scope stays usable when the view is attached again.
        job.cancelChildren()
    }
}
