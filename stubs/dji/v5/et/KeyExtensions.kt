// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.et

import dji.sdk.keyvalue.key.DJIActionKeyInfo
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

fun <P, R> DJIActionKeyInfo<P, R>.create(): DJIKey.ActionKey<P, R> = KeyTools.createKey(this, ComponentIndexType.LEFT_OR_MAIN)

/** Performs the action without a parameter. */
fun <P, R> DJIKey.ActionKey<P, R>.action(onSuccess: (R) -> Unit, onFailure: (IDJIError) -> Unit) {
    KeyManager.getInstance().performAction(this, null, object : CommonCallbacks.CompletionCallbackWithParam<R> {
        override fun onSuccess(t: R) = onSuccess(t)

        override fun onFailure(error: IDJIError) = onFailure(error)
    })
}
