/*
 * Obtains a LINIA session token by exchanging the current user's Azure refresh token through
 * ApiService, and stores the result through UserDao. getLINIASessionToken is the entry point.
 * Unless forced, it refreshes at most once per 30-second window, then reads the stored token back
 * and treats an empty string as no token. Offline callers skip the network and get whatever token
 * is stored.
 */
package ch.linia.liniaair.azure

import ch.linia.liniaair.api.ApiService
import ch.linia.liniaair.database.UserDao
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

@Singleton
class LINIAAuthentification @Inject constructor(
    private val apiService: ApiService,
    private val userDao: UserDao
) {
    /**
     * Milliseconds; 30000 is 30 seconds.
     */
    private val TIME_TO_REFRESH = 30000
    /**
     * Starts one full window in the past, so once any time has passed the first check exceeds
     * 30000 and triggers a refresh.
     */
    private var lastRefreshTime = System.currentTimeMillis() - TIME_TO_REFRESH


    /**
     * Sends the refresh token as a text/plain body and returns the response text; it logs and
     * returns null if either the request or reading the body throws.
     */
    suspend fun fetchLINIASessionToken(azureRefreshToken: String, userFlow: Boolean): String? {
        val az = azureRefreshToken.toRequestBody("text/plain".toMediaTypeOrNull())
        val result = try {
            apiService.getLINIASessionToken(userFlow, az)

        } catch (e: Exception) {
            Timber.e(e)

            return null
        }
        try {
            return result.string()
        } catch (e: Exception) {
            Timber.e(e)
        }
        return null
    }


    private suspend fun refreshLINIASessionToken() {
        Timber.d("Refreshing LINIA Session Token")
        val current = userDao.getCurrent()
        if (current != null && current.azureRefreshToken != null) {
            // The user's localAccount flag is passed as the userFlow argument.
            val liniaToken =
                fetchLINIASessionToken(current.azureRefreshToken!!, current.localAccount);

            // A failed fetch leaves the previously stored token in place.
            if (liniaToken != null) {
                userDao.setCurrentLiniaToken(liniaToken)

            }
        }

        return
    }

    private suspend fun getSessionToken(): String? {
        val token = userDao.getCurrentLiniaToken()
        if (token == "") {
            return null
        }
        return token
    }


    suspend fun getLINIASessionToken(forceRefresh: Boolean = false, isOffline: Boolean = false): String? {
        if (isOffline) return getSessionToken()
        // lastRefreshTime is updated whether or not the refresh succeeded, so another attempt
        // waits for the next window unless forceRefresh is set.
        if (forceRefresh || (System.currentTimeMillis() - lastRefreshTime) > TIME_TO_REFRESH) {
            refreshLINIASessionToken()
            lastRefreshTime = System.currentTimeMillis();
        }
        return getSessionToken()
    }
}
