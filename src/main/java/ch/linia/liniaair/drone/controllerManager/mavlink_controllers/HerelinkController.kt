/*
 * Turns Herelink key codes into button events. Each of six known codes triggers tryEmit on a
 * dedicated shared flow and makes keyPressed return true. Any other code returns false, so
 * ControllerManagerMAVLink goes on to try the CUAV controller. The same flow objects appear in
 * buttonMappings, paired with Herelink label resources.
 */
package ch.linia.liniaair.drone.controllerManager.mavlink_controllers

import ch.linia.liniaair.R
import ch.linia.liniaair.drone.controllerManager.ControllerManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow

@Singleton
class HerelinkController @Inject constructor() {

    // Herelink KeyEventCode mapping
    companion object {
        /**
         * The codes are not in label order: B is 104 and C is 103.
         */
        const val BUTTON_A = 102
        const val BUTTON_B = 104
        const val BUTTON_C = 103
        const val BUTTON_D = 105
        const val BUTTON_HOME = 110
        const val BUTTON_SHOULDER_R = 109
    }

    /**
     * These flows buffer like the CUAV flows: nothing is replayed, so a press made before a
     * collector subscribes is lost.
     */
    val aKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val bKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val homeKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val cKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val dKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val shoulderRKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * This list order (A, B, Home, C, D, shoulder R) is the order these entries take at the head
     * of ControllerManagerMAVLink's combined list.
     */
    val buttonMappings = listOf(
        ControllerManager.ButtonMapping(
            R.string.button_herelink_a_key,
            aKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_herelink_b_key,
            bKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_herelink_home_key,
            homeKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_herelink_c_key,
            cKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_herelink_d_key,
            dKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_herelink_shoulder_r_key,
            shoulderRKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
    )

    // Known keys count as handled even if the emission is dropped
    fun keyPressed(keyCode: Int): Boolean = when (keyCode) {
        // Branch order does not matter because every constant is distinct; for example, 109 emits
        // only on shoulderRKeyPressed.
        BUTTON_SHOULDER_R -> { shoulderRKeyPressed.tryEmit(Unit); true }
        BUTTON_HOME -> { homeKeyPressed.tryEmit(Unit); true }

        BUTTON_A  -> { aKeyPressed.tryEmit(Unit); true }
        BUTTON_C  -> { cKeyPressed.tryEmit(Unit); true }
        BUTTON_B  -> { bKeyPressed.tryEmit(Unit); true }
        BUTTON_D  -> { dKeyPressed.tryEmit(Unit); true }

        else -> false
    }
}
