/*
 * Mirrors the DJI RTKCenter state into observable holders. Location info and system state are
 * wrapped in the app's RtkLocationInfo and RtkSystemState types, while the network service state
 * passes through unchanged. Network error codes go as text into a LiveData. All listeners are
 * registered once, when the singleton is built, and the same init switches on RTK
 * maintain-accuracy if it is off. onDestroy removes these listeners through RTKCenter's clear-all
 * calls.
 */
package ch.linia.liniaair.drone

import androidx.lifecycle.MutableLiveData

import dji.sdk.keyvalue.value.rtkbasestation.RTKServiceState
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.rtk.RTKCenter
import dji.v5.manager.aircraft.rtk.RTKLocationInfo
import dji.v5.manager.aircraft.rtk.RTKSystemState
import dji.v5.manager.aircraft.rtk.network.INetworkServiceInfoListener

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow

import timber.log.Timber

@Singleton
class DroneRTKManager @Inject constructor() {
    val currentRTKLocationInfo = MutableStateFlow(RtkLocationInfo())
    val currentRTKServiceState = MutableStateFlow(RTKServiceState.UNKNOWN)
    val currentRTKSystemState = MutableStateFlow(RtkSystemState())
    /**
     * An empty string means no current error. It is cleared once the network service reports
     * TRANSMITTING.
     */
    val currentRTKErrorMsg = MutableLiveData("")

    init {
        // Null callbacks are ignored, so the flow keeps its last value instead of dropping to
        // null.
        RTKCenter.getInstance().addRTKLocationInfoListener { info: RTKLocationInfo? -> if (info != null) currentRTKLocationInfo.value = RtkLocationInfo(info) }
        RTKCenter.getInstance().addRTKSystemStateListener { state: RTKSystemState? -> if (state != null) currentRTKSystemState.value = RtkSystemState(state) }
        RTKCenter.getInstance().customRTKManager.addNetworkRTKServiceInfoListener(object : INetworkServiceInfoListener {
            override fun onServiceStateUpdate(state: RTKServiceState) {
                currentRTKServiceState.value = state

                if (state == RTKServiceState.TRANSMITTING) {
                    // postValue is used because LiveData allows it from any thread. The StateFlows
                    // are set directly, since their value setter is thread-safe.
                    currentRTKErrorMsg.postValue("")
                }
            }

            override fun onErrorCodeUpdate(code: IDJIError) {
                currentRTKErrorMsg.postValue(code.toString())
            }
        })
        // Asynchronous query: maintain-accuracy is enabled only when reported off. A failed query
        // is just logged and leaves the setting untouched.
        RTKCenter.getInstance().getRTKMaintainAccuracyEnabled(object : CommonCallbacks.CompletionCallbackWithParam<Boolean> {
            override fun onSuccess(enabled: Boolean) {
                if (!enabled) {
                    setMaintainAccuracy()
                }
                Timber.d("getRTKMaintainAccuracyEnabled onSuccess $enabled")
            }

            override fun onFailure(error: IDJIError) {
                Timber.d("getRTKMaintainAccuracyEnabled onFailure $error")
            }
        })
    }

    fun onDestroy() {
        RTKCenter.getInstance().clearAllRTKSystemStateListener()
        RTKCenter.getInstance().clearAllRTKLocationInfoListener()
        RTKCenter.getInstance().customRTKManager.clearAllNetworkRTKServiceInfoListener()
    }

    private fun setMaintainAccuracy() {
        RTKCenter.getInstance().setRTKMaintainAccuracyEnabled(true, object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                Timber.d("setRTKMaintainAccuracyEnabled Success")
            }

            override fun onFailure(error: IDJIError) {
                Timber.d("setRTKMaintainAccuracyEnabled onFailure $error")
            }
        })
    }
}
