/*
 * Turns CUAV key codes into button events. Each of seven known codes triggers tryEmit on its own
 * shared flow. Each flow is exposed both as a public property and through buttonMappings, which
 * ControllerManagerMAVLink merges with the other controllers' lists. keyPressed is the only place
 * that emits, and callers collect from the flows.
 */
package ch.linia.liniaair.drone.controllerManager.mavlink_controllers

import ch.linia.liniaair.R
import ch.linia.liniaair.drone.controllerManager.ControllerManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow

@Singleton
class CuavController @Inject constructor() {

    /**
     * With no replay and one extra buffer slot, a press is lost if no collector is active. While a
     * collector still holds one buffered press, tryEmit of the next press fails and drops it.
     */
    val aKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val bKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val cKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val dKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val eKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val fKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val metallicRightKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Every entry uses settings_buttons_values_not_set as its third argument. The flow here is the
     * same instance keyPressed emits to, so a new key needs both an entry here and a branch there.
     */
    val buttonMappings = listOf(
        ControllerManager.ButtonMapping(
            R.string.button_cuav_a_key,
            aKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_cuav_b_key,
            bKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_cuav_c_key,
            cKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_cuav_d_key,
            dKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_cuav_e_key,
            eKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_cuav_f_key,
            fKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_cuav_metallic_right_key,
            metallicRightKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
    )

    // Known keys count as handled even if the emission is dropped
    fun keyPressed(keyCode: Int): Boolean = when (keyCode) {
        // Example: keyCode 190 matches BUTTON_C, so cKeyPressed gets one Unit and the call returns
        // true; 195 falls to else and returns false.
        BUTTON_A  -> { aKeyPressed.tryEmit(Unit); true }
        BUTTON_B  -> { bKeyPressed.tryEmit(Unit); true }
        BUTTON_C  -> { cKeyPressed.tryEmit(Unit); true }
        BUTTON_D  -> { dKeyPressed.tryEmit(Unit); true }
        BUTTON_E  -> { eKeyPressed.tryEmit(Unit); true }
        BUTTON_F -> { fKeyPressed.tryEmit(Unit); true }
        BUTTON_METALLIC_RIGHT -> { metallicRightKeyPressed.tryEmit(Unit); true }

        else -> false
    }

    companion object {
        const val BUTTON_A = 188
        const val BUTTON_B = 189
        const val BUTTON_C = 190
        const val BUTTON_D = 191
        const val BUTTON_E = 192
        const val BUTTON_F = 193

        const val BUTTON_METALLIC_RIGHT = 194
    }
}
