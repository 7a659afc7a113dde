package ch.linia.liniaair.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The one setting that sends every server call of the app (backend, lidar proxy, update feed,
 * Airdata, sign-in) to another server, such as the stand-in of stubs/ch/linia/standin/server:
 * the JVM system property `liniaair.server`, e.g. `-Dliniaair.server=http://localhost:8089`.
 * Scheme, host and port of [url] are replaced by it and the path stays; unset, [url] is returned.
 */
fun serverUrl(url: String): String =
    System.getProperty("liniaair.server")
        ?.let { url.replaceFirst(Regex("^https?://[^/]+"), it.trimEnd('/')) } ?: url

/**
 * Sends each request of an OkHttp client to [serverUrl] of its URL, absolute endpoint URLs
 * included.
 */
object ServerSettingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.request().let { chain.proceed(it.newBuilder().url(serverUrl(it.url.toString())).build()) }
}
