/*
 * Kotlin client for a pointcloud REST endpoint, built on the OpenAPI ApiClient base.
 * getPointcloudMinMaxZByGps turns its nullable arguments into query parameters and sends an
 * unauthenticated GET to /getPointcloudMinMaxZByGps, relative to the base URL. It wraps the raw
 * reply together with the type it should be read as.
 */
package ch.linia.power.publicrestapi.python.android.api

import ch.linia.power.publicrestapi.python.android.model.PointcloudMinMaxZLatLonResponse
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json
import org.openapitools.client.infrastructure.ApiClient
import org.openapitools.client.infrastructure.HttpResponse
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.TypedBodyProvider

/**
 * Read-only queries on the pointclouds of a line.
 */
open class PointcloudQueryApi : ApiClient {

    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Uses an HttpClient built by the caller instead of one built from an engine and a config.
     */
    constructor(baseUrl: String, httpClient: HttpClient) : super(baseUrl, httpClient)

    /**
     * Lowest and highest point (Z with its position) of the line's pointcloud inside a square of
     * [boundsLength] meters around a GPS position.
     */
    open suspend fun getPointcloudMinMaxZByGps(
        owner: kotlin.String?,
        line: kotlin.String?,
        latitude: kotlin.Double?,
        longitude: kotlin.Double?,
        boundsLength: kotlin.Double?,
    ): HttpResponse<PointcloudMinMaxZLatLonResponse> {
        // With no auth names here and requiresAuthentication set to false below, no credentials
        // are attached.
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<kotlin.String, List<kotlin.String>>()
            .apply {
                if (owner != null) put("owner", listOf(owner.toString()))
                if (line != null) put("line", listOf(line.toString()))
                // Null arguments are left out rather than sent. A Double is converted with
                // toString, so 46.5 becomes "46.5" and 0.0001 becomes "1.0E-4".
                if (latitude != null) put("latitude", listOf(latitude.toString()))
                if (longitude != null) put("longitude", listOf(longitude.toString()))
                // The Kotlin name boundsLength is sent as bounds_length.
                if (boundsLength != null) put("bounds_length", listOf(boundsLength.toString()))
            }
        val localVariableHeaders = mutableMapOf<kotlin.String, String>()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.GET,
            "/getPointcloudMinMaxZByGps",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // The reply is returned as is. Its type info lets the body be read later as
        // PointcloudMinMaxZLatLonResponse.
        return HttpResponse(localVariableResponse, TypedBodyProvider(typeInfo<PointcloudMinMaxZLatLonResponse>()))
    }
}
