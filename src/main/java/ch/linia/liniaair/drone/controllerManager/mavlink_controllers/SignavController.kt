/*
 * Detects a Signav controller by checking whether the RCTool package is installed, and turns raw
 * button-state packets into one press event per button. Each call to packetReceived compares the
 * packet with the bytes kept in previousState and emits Unit on the matching flow when a button
 * goes from released to pressed. The packet byte position, BUTTON_NAMES, flows and buttonMappings
 * all use the same index order, from C at 0 to B-Middle at 16. Because the class is a singleton,
 * previousState is shared across all packets.
 */
package ch.linia.liniaair.drone.controllerManager.mavlink_controllers

import android.content.Context
import android.content.pm.PackageManager
import ch.linia.liniaair.R
import ch.linia.liniaair.drone.controllerManager.ControllerManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.min
import kotlinx.coroutines.flow.MutableSharedFlow
import timber.log.Timber

/**
 * A class representing a Signav Controller, a mavlink controller exposing its 17 buttons as flows.
 */
@Singleton
class SignavController @Inject constructor() {
    companion object {
        const val BUTTON_COUNT = 17

        /**
         * Package name of the RCTool application, used to detect a Signav controller.
         */
        private const val RCTOOL_PACKAGE = "org.qtproject.rctool"

        /**
         * Return true if it is currently running on a device where the RCTool application is
         * available. The device is considered a Signav controller as soon as this application
         * is present.
         */
        fun isCurrentDeviceASignavController(context: Context): Boolean {
            // getPackageInfo throws NameNotFoundException when the package is not installed. Flags
            // 0 asks for no extra details, since only the package's existence matters.
            try {
                context.packageManager.getPackageInfo(RCTOOL_PACKAGE, 0)
                Timber.d("RCTool found, this is a Signav controller!")
                return true
            } catch (e: PackageManager.NameNotFoundException) {
                // Only NameNotFoundException is caught, so any other exception from the package
                // manager reaches the caller.
                return false
            }
        }

        /**
         * These names are used only for the debug log. Index i must name the button whose state is
         * at byte i of a packet, for example index 2 is "K1".
         */
        private val BUTTON_NAMES = listOf(
            "C", "D", "K1", "K2", "K3", "K4",
            "H", "A", "L1", "L2", "R1", "R2",
            "B-Up", "B-Down", "B-Left", "B-Right", "B-Middle"
        )
    }


    /**
     * With extraBufferCapacity 1, tryEmit can store one pending press for a slow collector. A
     * second press before that one is collected makes tryEmit return false, and the press is lost.
     * With no collector and no replay, a press is dropped.
     */
    val cKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val dKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val k1KeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val k2KeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val k3KeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val k4KeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val hKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val aKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val l1KeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val l2KeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val r1KeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val r2KeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val bUpKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val bDownKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val bLeftKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val bRightKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val bMiddleKeyPressed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * This list is indexed by packet byte position. It must hold exactly BUTTON_COUNT flows in the
     * same order as BUTTON_NAMES, or a press fires the wrong flow or indexes out of range.
     */
    private val flows = listOf(
        cKeyPressed,
        dKeyPressed,
        k1KeyPressed,
        k2KeyPressed,
        k3KeyPressed,
        k4KeyPressed,
        hKeyPressed,
        aKeyPressed,
        l1KeyPressed,
        l2KeyPressed,
        r1KeyPressed,
        r2KeyPressed,
        bUpKeyPressed,
        bDownKeyPressed,
        bLeftKeyPressed,
        bRightKeyPressed,
        bMiddleKeyPressed
    )

    /**
     * Pairs each button flow with its Signav label resource. Every entry passes the same
     * settings_buttons_values_not_set resource as its third argument.
     */
    val buttonMappings = listOf(
        ControllerManager.ButtonMapping(
            R.string.button_signav_c_key,
            cKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_signav_d_key,
            dKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_signav_k1_key,
            k1KeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_signav_k2_key,
            k2KeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_signav_k3_key,
            k3KeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_signav_k4_key,
            k4KeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_signav_h_key,
            hKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_signav_a_key,
            aKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_signav_l1_key,
            l1KeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_signav_l2_key,
            l2KeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_signav_r1_key,
            r1KeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_signav_r2_key,
            r2KeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_signav_b_up_key,
            bUpKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_signav_b_down_key,
            bDownKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_signav_b_left_key,
            bLeftKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_signav_b_right_key,
            bRightKeyPressed,
            R.string.settings_buttons_values_not_set
        ),
        ControllerManager.ButtonMapping(
            R.string.button_signav_b_middle_key,
            bMiddleKeyPressed,
            R.string.settings_buttons_values_not_set
        )
    )

    /**
     * Starts as all zeros, so in the first packet any button already at 1 counts as a new press.
     */
    private val previousState = ByteArray(BUTTON_COUNT)

    /**
     * Handles a packet of button states (one byte per button, 1 meaning pressed) and emits on
     * the matching flow for each button that went from released to pressed.
     */
    fun packetReceived(data: ByteArray) {
        // take caps the loop at 17 bytes. A shorter packet, for example one of 5 bytes, only
        // checks buttons 0 to 4.
        data.take(BUTTON_COUNT)
            .mapIndexed { index, value -> index to value }
            .forEach { (index, value) ->
                val toggled = value == 1.toByte()
                // Only a byte equal to exactly 1 counts as pressed; 0, 2 or any other value is
                // treated as released.
                val lastToggled = previousState[index] == 1.toByte()
                // Fires on a rising edge only. A previous value of 0 followed by 1 emits, while 1
                // followed by 1 does not. After 1 then 0, the next 1 emits again.
                if (toggled && !lastToggled) {
                    // BUTTON_NAMES[index] is safe here because take keeps index below
                    // BUTTON_COUNT.
                    Timber.d("Signav button pressed: ${BUTTON_NAMES[index]}")
                    flows[index].tryEmit(Unit)
                }
            }
        // This copy runs after the loop so that every comparison uses the state from the previous
        // packet. Only min(size, 17) leading bytes are overwritten. A 5-byte packet leaves bytes 5
        // to 16 with their older values.
        data.copyInto(
            destination = previousState,
            destinationOffset = 0,
            startIndex = 0,
            endIndex = min(data.size, BUTTON_COUNT)
        )
    }
}
