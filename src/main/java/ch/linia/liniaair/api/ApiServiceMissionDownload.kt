/*
 * Retrofit interface that streams a line's mission files; with @Streaming the body is not
 * buffered, so the caller reads and closes it.
 */
package ch.linia.liniaair.api

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Streaming

interface ApiServiceMissionDownload {

    @GET("/api/flightpaths/v2/downloadMissionJsonFiles")
    @Headers("${LINIA_TOKEN_PLACEHOLDER}: ")
    @Streaming
    suspend fun downloadMissionJsonFiles(
        @Query("ownerName") ownerName: String,
        @Query("lineName") lineSimpleName: String,
        @Query("projectName") project: String
    ): ResponseBody
}
