/*
 * After a fifteen-second pause, requests that virtual stick be disabled; whether the request
 * succeeds or fails is ignored.
 */
package ch.linia.liniaair.drone.droneManager

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.interfaces.IVirtualStickManager
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

internal suspend fun disableVirtualStickAfterDelay(virtualStickManager: IVirtualStickManager) {
    // Suspends, so cancelling the calling coroutine during the wait skips the disable call.
    delay(15.seconds)
    virtualStickManager.disableVirtualStick(object : CommonCallbacks.CompletionCallback {
        override fun onSuccess() {}
        override fun onFailure(error: IDJIError) {}
    })
}
