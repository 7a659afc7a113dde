/*
 * Starts a local Belvavik server that speaks MAVLink over UDP and exposes a System client bound to
 * it. Nothing starts until drone is first awaited or started. At that point startBelvavikServer
 * queues work on the Belvavik event queue, reads the port and listen mode from shared preferences,
 * and runs the server. It then sets isInitialized and completes drone with a System pointed at the
 * port that was returned.
 */
package ch.linia.liniaair.drone.droneRegistration

import android.content.Context

import androidx.preference.PreferenceManager

import ch.linia.liniaair.R

import dagger.hilt.android.qualifiers.ApplicationContext

import io.belvavik.BelvavikEventQueue
import io.belvavik.System
import io.belvavik.mavsdkserver.BelvavikServer

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

import timber.log.Timber

@Singleton
class DroneRegistrationMAVLink @Inject constructor(
    applicationCoroutineScope: CoroutineScope,
    @ApplicationContext val applicationContext: Context
) : DroneRegistration {
    companion object {
        private const val BACKEND_IP_ADDRESS = "127.0.0.1"
    }

    /**
     * Empty because the connection is started by awaiting drone instead.
     */
    override fun initDroneConnection() {}

    private val _isInitialized = MutableStateFlow(false)
    override val isInitialized = _isInitialized.asStateFlow()

    private val belvavikServer = BelvavikServer()
    /**
     * LAZY start means the server only runs on the first await or start. Unconfined lets the
     * coroutine continue on whichever thread calls resume, which here is the Belvavik executor
     * thread.
     */
    val drone: Deferred<System> =
        applicationCoroutineScope.async(
            start = CoroutineStart.LAZY,
            context = Dispatchers.Unconfined
        ) { startBelvavikServer() }

    private suspend fun startBelvavikServer(): System =
        suspendCancellableCoroutine { c ->
            // Start the server on the Belvavik event queue
            BelvavikEventQueue.executor().execute {
                Timber.d("Begin Belvavik executor")
                val defaultPort =
                    applicationContext.getString(R.string.settings_drone_mavlink_port_default)
                val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                val portSetting =
                    prefs.getString(applicationContext.getString(R.string.settings_drone_mavlink_port_key), defaultPort)
                        ?: defaultPort
                val defaultListenToIp =
                    applicationContext.getString(R.string.settings_drone_mavlink_listen_ip_default).toBoolean()
                val udpListenToIp =
                    prefs.getBoolean(applicationContext.getString(R.string.settings_drone_mavlink_listen_ip_key), defaultListenToIp)
                val udpInConnectionType = if (udpListenToIp) "udpin://0.0.0.0" else "udpout://127.0.0.1"

                belvavikServer.setTempDirectory(applicationContext.cacheDir.absolutePath)
                val ret = belvavikServer.run("${udpInConnectionType}:${portSetting}")
                // A return of 0 means the server did not start. In that case c is not resumed and
                // isInitialized stays false.
                if (ret == 0) {
                    Timber.e("BelvavikServer failed to start")
                    return@execute
                }
                Timber.d("Belvavik port $ret")
                // The value returned by run is used as the client's port on localhost.
                val drone = System(BACKEND_IP_ADDRESS, ret)

                _isInitialized.value = true
                c.resume(drone)
            }
        }
}
