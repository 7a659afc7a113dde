/*
 * Turns DJI remote-controller input into app actions chosen in the button settings. C1–C3 presses
 * come from SDK key flows. The five-dimension stick status is handed to listenToKey, which feeds
 * state5Dbutton. L and R presses arrive as Android key codes through keyPressed, which emits into
 * shared flows. All these sources are gathered in buttonMappings, and buttonMappingFlow receives
 * that list with a map from setting strings to values to build the exposure, vision-assist and
 * camera-pitch flows.
 */
package ch.linia.liniaair.drone.controllerManager

import android.content.Context
import ch.linia.liniaair.R
import ch.linia.liniaair.drone.getKeyFlow
import ch.linia.liniaair.drone.listenToKey
import dagger.hilt.android.qualifiers.ApplicationContext
import dji.sdk.keyvalue.key.RemoteControllerKey
import dji.sdk.keyvalue.value.flightassistant.VisionAssistDirection
import dji.sdk.keyvalue.value.remotecontroller.FiveDimensionPressedStatus
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import timber.log.Timber

@Singleton
class ControllerManagerDJI @Inject constructor(
    @ApplicationContext val applicationContext: Context,
) : ControllerManager(applicationContext) {

    /**
     * Starts with every direction false, so none of the five-dimension filters in buttonMappings
     * lets this initial value through.
     */
    val state5Dbutton = MutableStateFlow(
        FiveDimensionPressedStatus(
            false,
            false,
            false,
            false,
            false
        )
    )

    // Custom buttons C1-C3
    val c1KeyPressed = getKeyFlow(RemoteControllerKey.KeyCustomButton1Down)
    val c2KeyPressed = getKeyFlow(RemoteControllerKey.KeyCustomButton2Down)
    val c3KeyPressed = getKeyFlow(RemoteControllerKey.KeyCustomButton3Down)

    // L & R buttons
    val l1KeyPressed: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1)
    /**
     * extraBufferCapacity = 1 lets tryEmit in pressLRbutton return at once. With a busy collector,
     * one press waits in the buffer and a second press is dropped until the buffer frees.
     */
    val l2KeyPressed: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1)
    val l3KeyPressed: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1)
    val r1KeyPressed: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1)
    val r2KeyPressed: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1)
    val r3KeyPressed: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1)

    /**
     * Each entry pairs a settings key resource, a flow that emits Unit once per press, and a
     * default value resource. Five-dimension entries keep only states with their own flag set and
     * discard the payload. The up and down defaults reuse the camera-straight and camera-down
     * strings that cameraPitchFlow maps. This list must be declared before the flows below,
     * because property initializers run in textual order and would otherwise read it before it is
     * set.
     */
    override val buttonMappings: List<ButtonMapping> = listOf(
        ButtonMapping(
            R.string.button_setting_c1_key,
            c1KeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ButtonMapping(
            R.string.button_setting_c2_key,
            c2KeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ButtonMapping(
            R.string.button_setting_c3_key,
            c3KeyPressed,
            R.string.settings_buttons_values_not_set
        ),

        ButtonMapping(
            R.string.button_setting_5d_left_key,
            state5Dbutton.filter { it.leftwards }.map { },
            R.string.button_setting_5d_left_default_value
        ),
        ButtonMapping(
            R.string.button_setting_5d_right_key,
            state5Dbutton.filter { it.rightwards }.map { },
            R.string.button_setting_5d_right_default_value
        ),
        ButtonMapping(
            R.string.button_setting_5d_up_key,
            state5Dbutton.filter { it.upwards }.map { },
            R.string.settings_buttons_values_camera_straight
        ),
        ButtonMapping(
            R.string.button_setting_5d_down_key,
            state5Dbutton.filter { it.downwards }.map { },
            R.string.settings_buttons_values_camera_down
        ),
        ButtonMapping(
            R.string.button_setting_5d_pressed_key,
            state5Dbutton.filter { it.middlePressed }.map { },
            R.string.settings_buttons_values_not_set
        ),

        ButtonMapping(
            R.string.button_setting_l1_key,
            l1KeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ButtonMapping(
            R.string.button_setting_l2_key,
            l2KeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ButtonMapping(
            R.string.button_setting_l3_key,
            l3KeyPressed,
            R.string.settings_buttons_values_not_set
        ),

        ButtonMapping(
            R.string.button_setting_r1_key,
            r1KeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ButtonMapping(
            R.string.button_setting_r2_key,
            r2KeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ButtonMapping(
            R.string.button_setting_r3_key,
            r3KeyPressed,
            R.string.settings_buttons_values_not_set
        ),
    )

    enum class ExposureChange { Higher, Lower }

    /**
     * The EV plus and EV minus setting strings are resolved with getString once, at construction.
     * Any configured button whose setting matches one of them is meant to yield Higher or Lower.
     */
    val exposureChangeFlow: Flow<ExposureChange> = buttonMappingFlow(
        applicationContext,
        buttonMappings,
        mapOf(
            applicationContext.getString(R.string.settings_buttons_values_ev_plus) to ExposureChange.Higher,
            applicationContext.getString(R.string.settings_buttons_values_ev_minus) to ExposureChange.Lower
        )
    )

    /**
     * Maps six vision-assist setting strings, resolved once at construction, to the matching SDK
     * view direction.
     */
    val visionAssistViewDirection: Flow<VisionAssistDirection> = buttonMappingFlow(
        applicationContext,
        buttonMappings,
        mapOf(
            applicationContext.getString(R.string.settings_buttons_values_vision_assist_front) to VisionAssistDirection.FRONT,
            applicationContext.getString(R.string.settings_buttons_values_vision_assist_back) to VisionAssistDirection.BACK,
            applicationContext.getString(R.string.settings_buttons_values_vision_assist_left) to VisionAssistDirection.LEFT,
            applicationContext.getString(R.string.settings_buttons_values_vision_assist_right) to VisionAssistDirection.RIGHT,
            applicationContext.getString(R.string.settings_buttons_values_vision_assist_up) to VisionAssistDirection.UP,
            applicationContext.getString(R.string.settings_buttons_values_vision_assist_down) to VisionAssistDirection.DOWN,
        )
    )

    /**
     * Returns true only for key codes 131–136, telling the caller the key was consumed; all other
     * codes return false so the caller can handle them. For example, 134 gives index 134 − 131 =
     * 3, which emits on r1KeyPressed.
     */
    override fun keyPressed(keyCode: Int): Boolean {
        if (keyCode in BUTTON_L1..BUTTON_R3) {
            pressLRbutton(keyCode - BUTTON_L1)
            return true
        }

        return false
    }

    private fun pressLRbutton(index: Int) {
        when (index) {
            0 -> l1KeyPressed.tryEmit(Unit)
            1 -> l2KeyPressed.tryEmit(Unit)
            2 -> l3KeyPressed.tryEmit(Unit)
            3 -> r1KeyPressed.tryEmit(Unit)
            4 -> r2KeyPressed.tryEmit(Unit)
            5 -> r3KeyPressed.tryEmit(Unit)
            else -> {
                // Reached only if the key-code range and this index table disagree; it logs
                // instead of throwing.
                Timber.e("Unreachable code! Index was $index but should be in 0..5")
            }
        }
    }

    /**
     * Camera down maps to −90.0 and camera straight to 0.0, which are the defaults of the
     * five-dimension down and up buttons.
     */
    override val cameraPitchFlow: Flow<Double> = buttonMappingFlow<Double>(
        applicationContext,
        buttonMappings,
        mapOf(
            applicationContext.getString(R.string.settings_buttons_values_camera_down) to -90.0,
            applicationContext.getString(R.string.settings_buttons_values_camera_straight) to 0.0,
        )
    )

    init {
        // Runs after all property initializers above, so state5Dbutton already holds its initial
        // all-false value when it is passed to listenToKey for the five-dimension status key.
        listenToKey(RemoteControllerKey.KeyFiveDimensionPressedStatus, state5Dbutton)
    }

    companion object {
        // Android key codes of the L1-L3 and R1-R3 buttons
        const val BUTTON_L1 = 131
        /**
         * keyPressed treats BUTTON_L1..BUTTON_R3 as one range and subtracts BUTTON_L1. These
         * values must stay consecutive and in this order so the offsets 0–5 match the cases in
         * pressLRbutton.
         */
        const val BUTTON_L2 = 132
        const val BUTTON_L3 = 133
        const val BUTTON_R1 = 134
        const val BUTTON_R2 = 135
        const val BUTTON_R3 = 136
    }
}
