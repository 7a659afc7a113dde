/*
 * A completion callback for a DJI action call. Success is ignored. On failure, it logs an error
 * naming the action key, the value that was sent and the returned error.
 */
package ch.linia.liniaair.drone.dronePayloadManager

import dji.sdk.keyvalue.key.DJIActionKeyInfo
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import timber.log.Timber

class PerformActionCallback(
    private val key: DJIActionKeyInfo<*, *>,
    private val value: Any?
) : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
    /**
     * The result message carries no data, so there is nothing to handle.
     */
    override fun onSuccess(t: EmptyMsg) {}

    override fun onFailure(error: IDJIError) {
        Timber.e("performAction $key:$value failed: $error")
    }
}
