/*
 * Shared singleton that answers whether the device has a usable network. It keeps system managers
 * obtained from a Context, and those must be set before any query.
 */
package ch.linia.liniaair.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager

class WifiService {
    companion object {
        val instance = WifiService()
    }

    private lateinit var wifiManager: WifiManager
    private lateinit var connectivityManager: ConnectivityManager

    /**
     * Must run before isOnline, since reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    fun initializeWithApplicationContext(context: Context) {
        wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    fun isOnline(): Boolean {
        val network = connectivityManager.activeNetwork
        val actNw = connectivityManager.getNetworkCapabilities(network)
        // With no active network the capabilities are null, so the result is false. Only cellular,
        // Wi-Fi and Ethernet transports count as online.
        if (actNw != null) {
            if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return true
            else if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return true
            else if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return true
        }
        return false
    }
}
