package ch.linia.liniaair.ui.components.debug

import dji.sdk.keyvalue.key.DJIKeyInfo
import dji.sdk.keyvalue.key.FlightControllerKey

/** Read-only [FlightControllerKey]s known by the DJI SDK. */
object FlightControllerKeys : FlightControllerKey() {
    /**
     * Computed once, when this object is first accessed.
     */
    val readable: List<DJIKeyInfo<*>> = keyList.readable()
}
