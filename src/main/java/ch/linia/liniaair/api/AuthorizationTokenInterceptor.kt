/*
 * OkHttp interceptor that turns a marker header into authorisation. Requests carrying
 * LINIA_TOKEN_PLACEHOLDER get a session token fetched synchronously, and the marker is swapped for
 * an Authorization bearer header. Other requests pass through unchanged.
 */
package ch.linia.liniaair.api

import ch.linia.liniaair.azure.LINIAAuthentification

import javax.inject.Provider

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthorizationTokenInterceptor(private val liniaAuthentificationProvider: Provider<LINIAAuthentification>) :
    Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder: Request

        val requires_token = chain.request().header(LINIA_TOKEN_PLACEHOLDER)
        if (requires_token != null) {
            var access_token: String? = null

            // runBlocking holds the OkHttp thread until the suspend call returns. The Provider is
            // resolved on each request rather than when the interceptor is built.
            runBlocking {
                liniaAuthentificationProvider.get()
                    .getLINIASessionToken()?.let { access_token = it }
            }

            requestBuilder = if (access_token != null) {
                chain.request().newBuilder().removeHeader(LINIA_TOKEN_PLACEHOLDER)
                    .addHeader(
                        "Authorization",
                        "Bearer $access_token"
                    ).build()
            } else {
                // When no token is obtained, the request proceeds with the marker header still on
                // it and without Authorization.
                chain.request()
            }
        } else {
            requestBuilder = chain.request()
        }
        return chain.proceed(requestBuilder)
    }
}
