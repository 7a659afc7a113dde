/*
 * Combines the Herelink, CUAV and Signav controllers behind one ControllerManager. It joins their
 * button mappings into a single list and offers key codes to Herelink and then CUAV. Signav input
 * arrives as raw packets rather than key codes.
 */
package ch.linia.liniaair.drone.controllerManager

import android.content.Context
import ch.linia.liniaair.R
import ch.linia.liniaair.drone.controllerManager.mavlink_controllers.CuavController
import ch.linia.liniaair.drone.controllerManager.mavlink_controllers.HerelinkController
import ch.linia.liniaair.drone.controllerManager.mavlink_controllers.SignavController
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class ControllerManagerMAVLink @Inject constructor(
    @ApplicationContext
    val applicationContext: Context,
    val herelink: HerelinkController,
    val cuav: CuavController,
    val signav: SignavController
): ControllerManager(applicationContext) {
    override val buttonMappings = herelink.buttonMappings + cuav.buttonMappings + signav.buttonMappings

    /**
     * The map keys come from getString at construction, so they are the current locale's text of
     * the two setting values, paired with -90.0 and 0.0.
     */
    override val cameraPitchFlow: Flow<Double>  = buttonMappingFlow(applicationContext, buttonMappings,
        mapOf(
            applicationContext.getString(R.string.settings_buttons_values_camera_down) to -90.0,
            applicationContext.getString(R.string.settings_buttons_values_camera_straight) to 0.0,
        )
    )


    /**
     * CUAV is asked only when Herelink returns false; their code sets, 102–110 and 188–194, do not
     * overlap.
     */
    override fun keyPressed(keyCode: Int): Boolean =
        herelink.keyPressed(keyCode) || cuav.keyPressed(keyCode)

    fun signavPacketReceived(data: ByteArray) {
        signav.packetReceived(data)
    }
}
