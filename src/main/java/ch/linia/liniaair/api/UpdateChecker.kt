/*
 * Fetches the latest published app version once the device is online and exposes it as a read-only
 * StateFlow. The init block polls WifiService every second and then makes a single fetch, storing
 * the result only if it validates. The update check and the download address both read that stored
 * value, which stays null until a valid version arrives.
 */
package ch.linia.liniaair.api

import ch.linia.liniaair.api.objects.AppVersion
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class UpdateChecker @Inject constructor(
    private val apiService: ApiService, private val coroutineScope: CoroutineScope
) {
    private val _appVersion = MutableStateFlow<AppVersion?>(null)
    val appVersion: StateFlow<AppVersion?> = _appVersion.asStateFlow()

    init {
        // Runs in the injected scope, so construction returns at once and the flow is filled
        // later.
        coroutineScope.launch {
            while (!WifiService.instance.isOnline()) {
                delay(1.toDuration(DurationUnit.SECONDS))
            }
            fetchLINIAVersionCode()
        }
    }

    private suspend fun fetchLINIAVersionCode() {
        try {
            val version = apiService.latestVersion()
            // An invalid or failed reply leaves the value null, and isVersionUpToDate then reports
            // true.
            if (version.validate()) _appVersion.value = version
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * True for prerelease or missing names, otherwise when the latest code is not above this
     * build's. For example, "2.1.0" with code 1102 gives false, and "2.1.0-beta" with code 1102
     * gives true.
     */
    fun isVersionUpToDate(): Boolean {
        val versionName = _appVersion.value?.versionName ?: ""
        val latestVersionCode = _appVersion.value?.versionCode ?: 0
        // 1101 is the version code of this build
        return versionName.contains("dev") || versionName.contains("beta")
                || versionName.contains("alpha") || versionName == ""
                || 1101 >= latestVersionCode
    }

    /**
     * Substitutes the stored versionName for %s in the download path.
     */
    fun getLatestVersionUrl(): String {
        return String.format("https://apps.example/assets/apks/release_%s.apk", _appVersion.value?.versionName)
    }
}
