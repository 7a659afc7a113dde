/*
 * Wraps the DJI KeyManager callback API so drone keys can be observed, written and read from
 * Kotlin code. The listener helpers copy key updates into a MutableStateFlow, or turn a boolean
 * key's false-to-true edges into a Flow. The object passed to listen as holder is the same one
 * later given to cancelListen. Setters either fire and forget with an optional follow-up, or
 * suspend until the SDK callback answers, with a timeout counted as false. Reads suspend and yield
 * null on failure or after 700 ms.
 */
package ch.linia.liniaair.drone

import dji.sdk.keyvalue.key.DJIKeyInfo
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager
import kotlin.coroutines.resume
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * The receiver is the listen holder, so the same object is what a later cancelListen needs. Null
 * updates and values equal to the current state are dropped.
 */
fun <T> Any.listenToKey(key: DJIKeyInfo<T>, state: MutableStateFlow<T>, component: ComponentIndexType = ComponentIndexType.LEFT_OR_MAIN) {
    KeyManager.getInstance().apply {
        val djiKey = KeyTools.createKey(key, component)
        listen(djiKey, this@listenToKey) { _, newValue ->
            if (newValue != null && newValue != state.value) {
                state.value = newValue
            }
        }
    }
}

// Emits once each time the boolean key switches from false to true
fun getKeyFlow(key: DJIKeyInfo<Boolean>, component: ComponentIndexType = ComponentIndexType.LEFT_OR_MAIN): Flow<Unit> = callbackFlow<Unit> {
    KeyManager.getInstance().apply {
        val djiKey = KeyTools.createKey(key, component)
        // Only a false-to-true change counts as a press. For example, false→true emits, while
        // null→true (such as a first report) and true→true do not.
        listen(djiKey, this@callbackFlow) { old, new ->
            if (old == false && new == true) {
                // trySend cannot suspend inside the SDK callback, so a failed send is only logged
                // and that press is lost.
                if (trySend(Unit).isFailure) {
                    Timber.w("Could not emit for keypress of $key")
                }
            }
        }

        // Keeps the producer open until the collector cancels, then removes the listener
        // registered under this scope. callbackFlow throws if its block returns without
        // awaitClose.
        awaitClose {
            cancelListen(djiKey, this@callbackFlow)
        }
    }
}

// Stops listening after the first value that is new and not one of the initial values
fun <T> Any.listenToKeyOnce(key: DJIKeyInfo<T>, state: MutableStateFlow<T>, initialValues: List<T> = listOf(), component: ComponentIndexType = ComponentIndexType.LEFT_OR_MAIN) {
    KeyManager.getInstance().apply {
        val djiKey = KeyTools.createKey(key, component)
        listen(djiKey, this@listenToKeyOnce) { _, newValue ->
            if (newValue != null && newValue != state.value && !initialValues.contains(newValue)) {
                state.value = newValue
                cancelListen(djiKey, this@listenToKeyOnce)
            }
        }
    }
}

/**
 * Returns right away. andThen runs only after the SDK reports success, and a failure is only
 * logged.
 */
fun <T> setKeyValue(key: DJIKeyInfo<T>, value: T, component: ComponentIndexType = ComponentIndexType.LEFT_OR_MAIN, andThen: (() -> Unit)? = null) {
    KeyManager.getInstance().setValue(KeyTools.createKey(key, component), value, object: CommonCallbacks.CompletionCallback {
        override fun onSuccess() {
            Timber.d("sucessfully set $key to $value")
            andThen?.invoke()
        }
        override fun onFailure(error: IDJIError) {
            Timber.e(error.toString())
        }
    })
}

/**
 * withTimeoutOrNull yields null when the callback does not arrive in time, and the trailing ?:
 * false turns that into false. So false means either an SDK failure or a timeout.
 */
suspend fun <T> setKeyValueWithResult(key: DJIKeyInfo<T>, value: T, component: ComponentIndexType = ComponentIndexType.LEFT_OR_MAIN, timeout: Duration = 2.seconds): Boolean {
    return withTimeoutOrNull(timeout) {
        suspendCancellableCoroutine<Boolean> { cont ->
            KeyManager.getInstance().setValue(KeyTools.createKey(key, component), value, object: CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    Timber.d("successfully set $key to $value")
                    // After a timeout the continuation is already cancelled, and the isActive
                    // check keeps a late callback from resuming it.
                    if (cont.isActive) {
                        cont.resume(true)
                    }
                }
                override fun onFailure(error: IDJIError) {
                    Timber.e("Failed to set $key to $value: $error")
                    if (cont.isActive) {
                        cont.resume(false)
                    }
                }
            })

            // Cancellation only logs. Nothing here withdraws the set request already handed to the
            // SDK.
            cont.invokeOnCancellation {
                Timber.d("setKeyValueWithResult already cancelled for $key")
            }
        }
    }.also {
        if (it == null) {
            Timber.e("Timeout setting $key to $value")
        }
    } ?: false
}

/**
 * Works like setKeyValueWithResult, but the key addresses the zoom lens of the given component,
 * and the component has no default.
 */
suspend fun <T> setZoomCameraKeyValue(key: DJIKeyInfo<T>, value: T, component: ComponentIndexType, timeout: Duration = 2.seconds): Boolean {
    return withTimeoutOrNull(timeout) {
        suspendCancellableCoroutine<Boolean> { cont ->
            KeyManager.getInstance().setValue(KeyTools.createCameraKey(key, component, CameraLensType.CAMERA_LENS_ZOOM), value, object: CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    Timber.d("successfully set zoom camera $key to $value")
                    if (cont.isActive) {
                        cont.resume(true)
                    }
                }
                override fun onFailure(error: IDJIError) {
                    Timber.e("Failed to set zoom camera $key to $value: $error.")
                    if (cont.isActive) {
                        cont.resume(false)
                    }
                }
            })

            cont.invokeOnCancellation {
                Timber.d("setZoomCameraKeyValue already cancelled for $key")
            }
        }
    }.also {
        if (it == null) {
         Timber.e("Timeout setting zoom camera $key to $value")
        }
    } ?: false
}

suspend fun <T : Any> getKeyValue(key: DJIKeyInfo<T>, component: ComponentIndexType = ComponentIndexType.LEFT_OR_MAIN): T? {
    // The timeout is 700 milliseconds. Because T is non-null, a null result always means an SDK
    // failure or a timeout.
    return withTimeoutOrNull(700) {
        suspendCancellableCoroutine { cont ->
            KeyManager.getInstance().getValue(KeyTools.createKey(key, component), object : CommonCallbacks.CompletionCallbackWithParam<T> {
                override fun onSuccess(p0: T) {
                    if (cont.isActive) {
                        cont.resume(p0)
                    }
                }

                override fun onFailure(error: IDJIError) {
                    Timber.e(error.toString())
                    if (cont.isActive) {
                        cont.resume(null)
                    }
                }
            })

            cont.invokeOnCancellation {
                Timber.d("getKeyValue already cancelled for $key")
            }
        }
    }
}

// Key constants read and written as receivers, e.g. KeyHeightLimit.getKeyValue().
suspend fun <T : Any> DJIKeyInfo<T>.getKeyValue(): T? = getKeyValue(this)

/**
 * Fire-and-forget set on the default component, with no follow-up action.
 */
fun <T> DJIKeyInfo<T>.setKeyValue(value: T) = setKeyValue(this, value)
