/*
 * Application start-up that wires Hilt-injected services into the app. WorkManager gets the Hilt
 * worker factory, and Helper is installed for DJI builds before onCreate runs. onCreate then sets
 * up Sentry-backed Timber logging, starts mission sync and the drone connection, runs a one-time
 * preference migration, starts the hardware button server on Signav devices and installs a global
 * RxJava error handler. Hilt fills the injected fields during super.onCreate(), so they can only
 * be used from there on and not in attachBaseContext.
 */
package ch.linia.liniaair

import android.content.Context

import androidx.hilt.work.HiltWorkerFactory
import androidx.preference.PreferenceManager
import androidx.work.Configuration

import ch.linia.liniaair.common.di.isDJIDrone
import ch.linia.liniaair.data.SelectedMissionsSentrySync
import ch.linia.liniaair.drone.controllerManager.mavlink_controllers.SignavController
import ch.linia.liniaair.drone.droneRegistration.DroneRegistration
import ch.linia.liniaair.signav.SignavHardwareButtonUdpServer

import com.cySdkyc.clx.Helper

import dagger.hilt.android.HiltAndroidApp

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.timber.SentryTimberIntegration

import javax.inject.Inject

import timber.log.Timber

@HiltAndroidApp
class App : Hilt_App(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var droneRegistration: DroneRegistration

    @Inject
    lateinit var selectedMissionsSentrySync: SelectedMissionsSentrySync

    @Inject
    lateinit var signavHardwareButtonUdpServer: SignavHardwareButtonUdpServer

    /**
     * The configuration is built on each read and is read only when WorkManager initialises, so
     * workerFactory must already be injected by then; it lets workers receive Hilt dependencies.
     */
    override val workManagerConfiguration: Configuration get() {
        return Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // This runs in attachBaseContext, so Helper is installed before onCreate and only on the
        // isDJIDrone() path.
        if (isDJIDrone()) {
            Helper.install(this)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // This runs before the other start-up steps, so anything they log through Timber already
        // reaches Sentry.
        setupTimber()
        selectedMissionsSentrySync.start()
        val pref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // One-time migration: the marker flag defaults to false, so on the first launch the ring
        // value setting is forced to false and the marker is stored. Later launches skip this
        // block and keep any value the user set afterwards.
        if (!pref.getBoolean("ring_value_feature_migrated_to_false", false)) {
            val ringValueKey = applicationContext.getString(R.string.settings_ring_value_feature_enabled_key)
            val editor = pref.edit()
            editor.putBoolean(ringValueKey, false)
            editor.putBoolean("ring_value_feature_migrated_to_false", true)
            editor.apply()
        }
        droneRegistration.initDroneConnection()
        // The UDP server for hardware buttons starts only when this device is detected as a Signav
        // controller.
        if (SignavController.isCurrentDeviceASignavController(this)) {
            signavHardwareButtonUdpServer.start()
        }
        // Replaces RxJava's global error handler. Undeliverable errors, raised when a stream can
        // no longer receive them, are only logged. Any other error is rethrown from the handler.
        RxJavaPlugins.setErrorHandler { e: Throwable? ->
            if (e is UndeliverableException) {
                // undeliverable exceptions are only logged, everything else is rethrown
                Timber.e(e, "Undeliverable Exception:")
            } else {
                throw e!!
            }
        }
    }

    private fun setupTimber() {
        // With SentryTimberIntegration, Timber logs at ERROR and above become Sentry events, and
        // logs at INFO and above become breadcrumbs.
        SentryAndroid.init(this) { options: SentryAndroidOptions ->
            options.addIntegration(
                SentryTimberIntegration(
                    SentryLevel.ERROR, SentryLevel.INFO
                )
            )
            options.environment = "release"
        }
        // Each Sentry event is tagged with the drone family that isDJIDrone() selects, so errors
        // can be told apart by DJI or MAVLink build.
        Sentry.setTag("drone_type", if (isDJIDrone()) "DJI" else "MAVLink")
    }
}
