/*
 * Retrofit interface for an external flight-log service. One call checks whether a user token is
 * authorised to upload, and the other posts a flight record as multipart data with the token and
 * app identity as query parameters.
 */
package ch.linia.liniaair.api

import ch.linia.liniaair.api.objects.AirdataAuthSuccess
import ch.linia.liniaair.api.objects.AirdataUploadStatus

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface AirdataApiService {

    companion object {
        /**
         * Base URL for the Retrofit client of this interface; the paths below start with a slash,
         * so they resolve against its root.
         */
        fun airdataBaseUrl(): String {
            return "https://api.airdata.com"
        }
    }

    // Check the status of an auth
    @GET("/flight_upload_auth")
    suspend fun checkAirdataAuth(
        @Query("appkey") appkey: String,
        @Query("usertoken") usertoken: String
    ): AirdataAuthSuccess

    /**
     * Returns the raw Response, so HTTP errors do not throw and callers must check the status. The
     * app key, name and version default to fixed values.
     */
    @Multipart
    @POST("/flight_upload")
    suspend fun uploadFlightRecord(
        @Query("usertoken") usertoken: String,
        @Part file: MultipartBody.Part,
        @Query("appkey") appkey: String = "AIRDATA_APP_KEY_PLACEHOLDER",
        @Query("appname") appname: String = "ch.linia.liniaair",
        @Query("appversion") appversion: String = "5.10.0",
    ): Response<AirdataUploadStatus>
}
