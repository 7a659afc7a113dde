/*
 * Brings the aircraft's LTE enhanced transmission type to a wanted value once the current type has
 * been read: the callback gets the current type and asks LTEManager to switch only if the two
 * differ. Failures of the read or of the write go to Timber, and a coroutine on the manager's
 * scope also passes them to the flight logger when one is set.
 */
package ch.linia.liniaair.drone.droneManager

import dji.v5.common.callback.CommonCallbacks.CompletionCallback
import dji.v5.common.callback.CommonCallbacks.CompletionCallbackWithParam
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.lte.LTELinkType
import dji.v5.manager.aircraft.lte.LTEManager

import kotlinx.coroutines.launch

import timber.log.Timber

internal class LteTypeCallback (
    private val lteLinkType: LTELinkType,
    private val manager: DroneManagerDJI
) : CompletionCallbackWithParam<LTELinkType> {
    override fun onSuccess(type: LTELinkType) {
        // When the current type already matches, nothing is sent and nothing is logged.
        if (type != lteLinkType) {
            val callback = object : CompletionCallback {
                override fun onSuccess() {
                    Timber.d("Setting LTE to $lteLinkType succeeded")
                }

                override fun onFailure(error: IDJIError) {
                    Timber.e("Setting LTE to $lteLinkType failed due to: $error")
                    manager.coroutineScope.launch {
                        manager.flightLogger?.logError("Setting LTE to $lteLinkType failed due to: $error")
                    }
                }
            }
            val lte = LTEManager.getInstance()
            lte.setLTEEnhancedTransmissionType(lteLinkType, callback)
        }
    }

    override fun onFailure(error: IDJIError) {
        Timber.e(error.toString())
        manager.coroutineScope.launch {
            manager.flightLogger?.logError("Setting LTE to $lteLinkType failed due to: $error")
        }
    }
}
