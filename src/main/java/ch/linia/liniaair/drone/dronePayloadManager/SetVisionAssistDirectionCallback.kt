/*
 * A completion callback for setting the vision assist direction. Both success and failure are
 * discarded, with no logging.
 */
package ch.linia.liniaair.drone.dronePayloadManager

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

class SetVisionAssistDirectionCallback : CommonCallbacks.CompletionCallback {
    override fun onSuccess() {

    }

    override fun onFailure(error: IDJIError) {

    }
}
