/*
 * A completion callback object whose success and failure handlers both do nothing.
 */
package ch.linia.liniaair.drone.droneManager

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

internal val startSimulatorTakeoffCallback = object : CommonCallbacks.CompletionCallback {
    override fun onSuccess() {}
    override fun onFailure(error: IDJIError) {}
}
