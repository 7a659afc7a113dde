/*
 * Registers the app with the DJI SDK once all permissions are granted and reports success through
 * isInitialized. initDroneConnection starts SDK initialization, and the SDK reports progress
 * through the callback object. Only when that callback signals INITIALIZE_COMPLETE is registerApp
 * called, after SDK logging is turned on in debug mode. A successful registration sets
 * isInitialized to true and, after a delay on the main thread, initializes the DJI UX preference
 * stores.
 */
package ch.linia.liniaair.drone.droneRegistration

import android.content.Context
import android.os.Handler
import android.os.Looper

import ch.linia.liniaair.common.allPermissionsAllowed
import ch.linia.liniaair.settings.SettingsCheckUtil

import dagger.hilt.android.qualifiers.ApplicationContext

import dji.v5.common.error.IDJIError
import dji.v5.common.register.DJISDKInitEvent
import dji.v5.common.register.SDKRelativeJNI
import dji.v5.manager.SDKManager
import dji.v5.manager.interfaces.SDKManagerCallback
import dji.v5.utils.common.LogUtils
import dji.v5.ux.core.communication.DefaultGlobalPreferences
import dji.v5.ux.core.communication.GlobalPreferencesManager
import dji.v5.ux.core.util.UxSharedPreferencesUtil

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import timber.log.Timber

/**
 * Connect to dji sdk components (drone)
 */
@Singleton
class DroneRegistrationDJI @Inject constructor(
    @ApplicationContext private val context: Context,
    private val settingsCheckUtil: SettingsCheckUtil,
) : DroneRegistration {
    /**
     * Does nothing without permissions or once registration has succeeded, so calls after success
     * do not run SDK initialization again.
     */
    override fun initDroneConnection() {
        if (context.allPermissionsAllowed() && !isInitialized.value)
            registerDji()
    }

    /**
     * Written only from onRegisterSuccess and only ever set to true.
     */
    private val _isInitialized = MutableStateFlow(false)
    override val isInitialized = _isInitialized.asStateFlow()

    private fun registerDji() {
        SDKManager.getInstance().init(context, object : SDKManagerCallback {
            override fun onRegisterSuccess() {
                // Set before the delayed preference setup, so observers can see true while the UX
                // preferences are not yet initialized.
                _isInitialized.value = true
                Timber.tag(SDKRelativeJNI.TAG).d("sdkManager onRegisterSuccess")
                val delayMs = 1500L
                // Posting to the main looper runs the preference initialization on the main thread
                // 1500 ms after registration success.
                Handler(Looper.getMainLooper()).postDelayed({
                    // initialise dji global preferences
                    UxSharedPreferencesUtil.initialize(context)
                    GlobalPreferencesManager.initialize(DefaultGlobalPreferences(context))
                }, delayMs)
            }

            // Failure is only logged, and isInitialized stays false, so a later
            // initDroneConnection call passes the guard again.
            override fun onRegisterFailure(error: IDJIError?) {
                Timber.tag(SDKRelativeJNI.TAG).e("sdkManager onRegisterFailure: $error")
            }

            override fun onProductDisconnect(productId: Int) {
                Timber.tag(SDKRelativeJNI.TAG).d("sdkManager onProductDisconnect: $productId")
            }

            override fun onProductConnect(productId: Int) {
                Timber.tag(SDKRelativeJNI.TAG).d("sdkManager onProductConnect: $productId")
            }

            override fun onProductChanged(productId: Int) {
                Timber.tag(SDKRelativeJNI.TAG).d("sdkManager onProductChanged: $productId")
            }

            // Init and registration are separate steps: init only prepares the SDK, and
            // registerApp is called here once the complete event arrives. Its outcome comes back
            // through onRegisterSuccess or onRegisterFailure.
            override fun onInitProcess(event: DJISDKInitEvent, totalProcess: Int) {
                Timber.tag(SDKRelativeJNI.TAG)
                    .d("sdkManager onInitProcess: $event, $totalProcess")
                // only register the sdk once initialization is complete
                if (event == DJISDKInitEvent.INITIALIZE_COMPLETE) {
                    Timber.tag(SDKRelativeJNI.TAG).d("sdkManager onInitProcess: INITIALIZE_COMPLETE")
                    enableDjiSdkLogging()
                    SDKManager.getInstance().registerApp()
                }
            }

            override fun onDatabaseDownloadProgress(current: Long, total: Long) {
                Timber.tag(SDKRelativeJNI.TAG)
                    .d("sdkManager onDatabaseDownloadProgress: $current, $total")
            }
        })
    }

    /**
     * Turns on DJI SDK log output only when the debug mode setting is enabled, and it runs before
     * registerApp.
     */
    private fun enableDjiSdkLogging() {
        if (settingsCheckUtil.isDebugModeEnabled()) {
            LogUtils.initLog(context)
            LogUtils.enableLog(true)
        }
    }
}
