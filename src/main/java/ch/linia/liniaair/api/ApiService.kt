/*
 * Retrofit interface for the backend: project listing, session-token exchange and uploads of
 * images and log files. Calls that carry the LINIA_TOKEN_PLACEHOLDER header are rewritten by
 * AuthorizationTokenInterceptor, which replaces that header with a bearer token. The session-token
 * call and latestVersion carry no such header, so they are sent as they are.
 */
package ch.linia.liniaair.api

import ch.linia.liniaair.api.objects.AppVersion
import ch.linia.liniaair.data.LINIAProjects

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    /**
     * The header has an empty value and serves only as a marker that this call needs a token.
     */
    @GET("/api/flightpaths/v2/listAllProjects")
    @Headers("${LINIA_TOKEN_PLACEHOLDER}: ")
    suspend fun getAllProjects(): LINIAProjects

    /**
     * The refresh token is sent as a plain-text body, and the raw ResponseBody is returned, so the
     * caller parses it.
     */
    @Headers("Content-Type: text/plain")
    @POST("/api/sessions/v1/fromRefreshToken")
    suspend fun getLINIASessionToken(
        @Query("local") local: Boolean,
        @Body refreshTokenBody: RequestBody
    ): ResponseBody

    /**
     * Each upload sends the file as the raw request body, with its metadata in the query string.
     */
    @Headers("${LINIA_TOKEN_PLACEHOLDER}: ")
    @POST("/api/images/v1/uploadImage")
    suspend fun uploadImage(
        @Query("company") company: String,
        @Query("lineSimpleName") lineSimpleName: String,
        @Query("mastOrSpan") mastOrSpan: String,
        @Query("timestamp") timestamp: String,
        @Query("category") category: String,
        @Query("filename") filename: String,
        @Body fileBody: RequestBody
    ): ResponseBody

    @Headers("${LINIA_TOKEN_PLACEHOLDER}: ")
    @POST("/api/flightlogs/v1/uploadFile")
    suspend fun uploadLogImage(
        @Query("company") company: String,
        @Query("lineSimpleName") lineSimpleName: String,
        @Query("date") date: String,
        @Query("filename") filename: String,
        @Body fileBody: RequestBody
    ): ResponseBody

    @Headers("${LINIA_TOKEN_PLACEHOLDER}: ")
    @POST("/api/flightlogs/v1/uploadLogFile")
    suspend fun uploadLogFile(
        @Query("company") company: String,
        @Query("lineSimpleName") lineSimpleName: String,
        @Query("date") date: String,
        @Query("filename") filename: String,
        @Body fileBody: RequestBody
    ): ResponseBody

    /**
     * Unlike the other uploads, this one carries no company or line name, only a date and a
     * filename.
     */
    @Headers("${LINIA_TOKEN_PLACEHOLDER}: ")
    @POST("/api/flightlogs/v1/uploadManualFlightLogFile")
    suspend fun uploadManualFlightLogFile(
        @Query("date") date: String,
        @Query("filename") filename: String,
        @Body fileBody: RequestBody
    ): ResponseBody

    /**
     * An absolute URL overrides the client's base URL, so this request goes to a separate host,
     * and it gets no token.
     */
    @GET("https://app-updates.example/assets/latest_version.json")
    suspend fun latestVersion(): AppVersion
}
