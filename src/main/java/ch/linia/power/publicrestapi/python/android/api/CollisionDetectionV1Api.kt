package ch.linia.power.publicrestapi.python.android.api

import ch.linia.power.publicrestapi.python.android.model.CheckDistanceRequest
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.util.reflect.TypeInfo
import kotlinx.serialization.json.Json
import org.openapitools.client.infrastructure.ApiClient
import org.openapitools.client.infrastructure.BodyProvider
import org.openapitools.client.infrastructure.HttpResponse
import org.openapitools.client.infrastructure.OctetByteArray
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.TypedBodyProvider
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * @param baseUrl The base URL to the target host.
 * @param httpClientEngine (optional) The HttpClientEngine to be used for multiplatform support.
 * @param httpClientConfig (optional) Configures the underlying HttpClient.
 * @param jsonSerializer (optional) Serializer to [kotlinx.serialization.json.Json] used to decode response bodies.
 */
open class CollisionDetectionV1Api : ApiClient {

    /**
     * Every parameter has a default, so a no-argument call targets the default base URL.
     */
    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * This overload takes a ready-made HttpClient, so the engine, config and serializer defaults
     * of the other constructor are not passed on.
     */
    constructor(baseUrl: String, httpClient: HttpClient) : super(baseUrl, httpClient)

    /**
     * Posts the request to the collision detection distance check endpoint.
     *
     * @param checkDistanceRequest
     * @return HttpResponse<OctetByteArray>
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun checkDistanceV1(checkDistanceRequest: CheckDistanceRequest): HttpResponse<OctetByteArray> {
        // No auth names are listed, which matches requiresAuthentication = false below, so no
        // credentials are asked for on this call.
        val localVariableAuthNames = listOf<String>()

        // The whole request object is the body; the path takes no values from it.
        val localVariableBody = checkDistanceRequest

        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/api/collisionDetection/v1/checkDistance",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = false,
        )

        val response: io.ktor.client.statement.HttpResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )

        // The full type may not be resolvable at runtime; fall back to the class only
        val type: KType? = try {
            typeOf<OctetByteArray>()
        } catch (e: Throwable) {
            null
        }
        // When typeOf fails, TypeInfo carries only OctetByteArray::class with a null type, so
        // decoding has to rely on the class alone.
        val provider: BodyProvider<OctetByteArray> = TypedBodyProvider(TypeInfo(OctetByteArray::class, type))
        return HttpResponse(response, provider)
    }
}
