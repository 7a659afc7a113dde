/*
 * A completion callback for a widget value write. It keeps the written value so that both the
 * success log and the failure log name it. A null value prints as null.
 */
package ch.linia.liniaair.drone.dronePayloadManager

import dji.sdk.keyvalue.value.payload.WidgetValue
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import timber.log.Timber

class SetWidgetValueCallback(
    private val widgetValue: WidgetValue?
) : CommonCallbacks.CompletionCallback {
    override fun onSuccess() {
        Timber.d("setWidgetValue $widgetValue success")
    }

    override fun onFailure(error: IDJIError) {
        Timber.e("setWidgetValue $widgetValue failed: $error")
    }
}
