/*
 * Calls an EPSG projection REST service through the inherited ApiClient. Each suspend method
 * builds a RequestConfig from an HTTP method, a path, query parameters and a requirement for
 * authentication. It sends that config through request or jsonRequest and wraps the raw response
 * in HttpResponse with a body provider for the expected type. The methods share no state of their
 * own; the base URL, HTTP client and JSON settings come from ApiClient. The projection-table call
 * decodes through a private wrapper type whose serializer delegates to a list serializer, then
 * unwraps the wrapper to a plain list.
 */
package ch.linia.power.publicrestapi.jvm.android.api

import ch.linia.power.publicrestapi.jvm.android.model.EpsgProjectionRecord
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import org.openapitools.client.infrastructure.ApiClient
import org.openapitools.client.infrastructure.HttpResponse
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.TypedBodyProvider
import org.openapitools.client.infrastructure.map

/**
 * The class and every endpoint method are open, so a subclass can override any single call without
 * re-implementing the others.
 */
open class EPSGApi : ApiClient {

      /**
       * Passes everything to ApiClient; the base URL defaults to localhost, so callers reaching a
       * real server must pass baseUrl.
       */
      constructor(baseUrl: String = "http://localhost", httpClientEngine: HttpClientEngine? = null, httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null, jsonSerializer: Json = ApiClient.JSON_DEFAULT) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer) {
      }
    
      /**
       * Uses an already-built HttpClient instead of constructing one from an engine and a config
       * block.
       */
      constructor(baseUrl: String, httpClient: HttpClient) : super(baseUrl, httpClient) {
      }
    
    /**
     * 
     * Allows to delete the epsg projection for a given epsg code
     * @param epsgCode
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun deleteEpsgProjectionRecord(epsgCode: kotlin.String?) : HttpResponse<Unit> {

        // The single auth scheme name, passed to request together with the config that sets
        // requiresAuthentication.
        val localVariableAuthNames = listOf("bearerAuth")

        val localVariableBody = 
        EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        // A null epsgCode leaves the parameter out rather than sending it empty; "4326" becomes
        // epsgCode=4326 in the query.
        epsgCode?.apply { localVariableQuery["epsgCode"] = listOf("$epsgCode") }
        val localVariableHeaders = mutableMapOf<String, String>()
        // The delete is sent as a POST with an empty body, and the code travels only in the query
        // string.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
                method = RequestMethod.POST,
                path = "/deleteEpsgProjectionRecord",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true
        )

        val localVariableResponse = request(
        localVariableConfig, localVariableBody, localVariableAuthNames
    )

        // The body type is Unit, so callers learn the outcome from the response status alone.
        return HttpResponse(localVariableResponse, TypedBodyProvider<Unit>(typeInfo<Unit>()))
    }
    
    /**
     * 
     * Allows to get the generated position.schema.json file.
     * @return kotlin.String
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun generatedPositionSchemaJson() : HttpResponse<kotlin.String> {

        val localVariableAuthNames = listOf("bearerAuth")

        val localVariableBody = 
        EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        // The path is a file-like name with dots and no query parameters.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
                method = RequestMethod.GET,
                path = "/generated.position.schema.json",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true
        )

        val localVariableResponse = request(
        localVariableConfig, localVariableBody, localVariableAuthNames
    )

        // The schema is typed as String, so callers receive the JSON text unparsed.
        return HttpResponse(localVariableResponse, TypedBodyProvider<kotlin.String>(typeInfo<kotlin.String>()))
    }
    
    /**
     * 
     * Allows to get the epsg projection for a given epsg code
     * @param epsgCode
     * @return kotlin.String
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getEpsgProj4String(epsgCode: kotlin.String?) : HttpResponse<kotlin.String> {

        val localVariableAuthNames = listOf("bearerAuth")

        val localVariableBody = 
        EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        // The same null rule as the delete call applies: with no code, the GET carries no epsgCode
        // parameter.
        epsgCode?.apply { localVariableQuery["epsgCode"] = listOf("$epsgCode") }
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableConfig = RequestConfig<kotlin.Any?>(
                method = RequestMethod.GET,
                path = "/getEpsgProj4String",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true
        )

        val localVariableResponse = request(
        localVariableConfig, localVariableBody, localVariableAuthNames
    )

        return HttpResponse(localVariableResponse, TypedBodyProvider<kotlin.String>(typeInfo<kotlin.String>()))
    }
    
    /**
     * 
     * Allows to get all epsg definitions.
     * @return kotlin.collections.List<EpsgProjectionRecord>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getEpsgProjectionTable() : HttpResponse<kotlin.collections.List<EpsgProjectionRecord>> {

        val localVariableAuthNames = listOf("bearerAuth")

        val localVariableBody = 
        EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableConfig = RequestConfig<kotlin.Any?>(
                method = RequestMethod.GET,
                path = "/getEpsgProjectionTable",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true
        )

        val localVariableResponse = request(
        localVariableConfig, localVariableBody, localVariableAuthNames
    )

        // The server body is a bare JSON array. It is decoded into the wrapper type, and map then
        // pulls out value, so callers get HttpResponse of a List.
        return HttpResponse(localVariableResponse, TypedBodyProvider<GetEpsgProjectionTableResponse>(typeInfo<GetEpsgProjectionTableResponse>())).map { value }
    }
    
    /**
     * Allows to create or update the epsg projection record.
     * @param epsgProjectionRecord  
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun upsertEpsgProjectionRecord(epsgProjectionRecord: EpsgProjectionRecord) : HttpResponse<Unit> {

        val localVariableAuthNames = listOf("bearerAuth")

        // This is the only method here whose body is an object rather than EmptyContent.
        val localVariableBody = epsgProjectionRecord
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        val localVariableConfig = RequestConfig<kotlin.Any?>(
                method = RequestMethod.POST,
                path = "/upsertEpsgProjectionRecord",
                query = localVariableQuery,
                headers = localVariableHeaders,
                requiresAuthentication = true
        )

        // Uses jsonRequest instead of request, matching the object body prepared above.
        val localVariableResponse = jsonRequest(
        localVariableConfig, localVariableBody, localVariableAuthNames
    )

        return HttpResponse(localVariableResponse, TypedBodyProvider<Unit>(typeInfo<Unit>()))
    }

    /**
     * Contains the response data for the [getEpsgProjectionTable] operation.
     */
    @Serializable(with = GetEpsgProjectionTableResponse.Companion::class)
    private class GetEpsgProjectionTableResponse (

        val value: kotlin.collections.List<EpsgProjectionRecord>
    )
    {
        companion object : KSerializer<GetEpsgProjectionTableResponse> {

            /**
             * Built once per companion from the element type and reused by all three overrides
             * below.
             */
            private val serializer: KSerializer<List<EpsgProjectionRecord>> = serializer<List<EpsgProjectionRecord>>()

            /**
             * Reusing the list descriptor makes the wrapper look to the format exactly like a list
             * of records.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor

            override fun serialize(encoder: Encoder, value: GetEpsgProjectionTableResponse) = serializer.serialize(encoder, value.value)


            /**
             * Wraps whatever list is decoded; an empty array yields a wrapper holding an empty
             * list.
             */
            override fun deserialize(decoder: Decoder): GetEpsgProjectionTableResponse = GetEpsgProjectionTableResponse(serializer.deserialize(decoder))
        }
    }
}
