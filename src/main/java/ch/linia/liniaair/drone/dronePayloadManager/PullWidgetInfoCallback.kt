/*
 * A completion callback for pulling widget info from the payload. It only logs the outcome: a
 * debug line on success, and an error line with the returned error on failure.
 */
package ch.linia.liniaair.drone.dronePayloadManager

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import timber.log.Timber

class PullWidgetInfoCallback : CommonCallbacks.CompletionCallback {
    override fun onSuccess() {
        Timber.d("pullWidgetInfoFromPayload success")
    }

    override fun onFailure(error: IDJIError) {
        Timber.e("pullWidgetInfoFromPayload failed: $error")
    }
}
