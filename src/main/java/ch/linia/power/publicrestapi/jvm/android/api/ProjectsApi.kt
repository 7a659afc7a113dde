/*
 * Wraps a project-management REST API in typed suspend calls on top of ApiClient. Each method
 * collects its non-null arguments into a query map and builds a RequestConfig that requires the
 * bearerAuth scheme. It sends the request through the inherited request function and returns an
 * HttpResponse whose TypedBodyProvider decodes the body as the declared type. The calls share no
 * state of their own beyond the client set up by the constructors. listProjectAssets decodes
 * through the private ListProjectAssetsResponse wrapper and then unwraps it to a plain list.
 */
package ch.linia.power.publicrestapi.jvm.android.api

import ch.linia.power.publicrestapi.jvm.android.model.MissionMasts
import ch.linia.power.publicrestapi.jvm.android.model.ProjectIdAndSuffix
import ch.linia.power.publicrestapi.jvm.android.model.ProjectInfos
import ch.linia.power.publicrestapi.jvm.android.model.ProjectList

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

import org.openapitools.client.infrastructure.ApiClient
import org.openapitools.client.infrastructure.HttpResponse
import org.openapitools.client.infrastructure.OctetByteArray
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.TypedBodyProvider
import org.openapitools.client.infrastructure.map

class ProjectsApi : ApiClient {

  constructor(
    baseUrl: String = "http://localhost",
    httpClientEngine: HttpClientEngine? = null,
    httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
    jsonSerializer: Json = ApiClient.JSON_DEFAULT
  ) : super(
    baseUrl = baseUrl,
    httpClientEngine = httpClientEngine,
    httpClientConfig = httpClientConfig,
    jsonSerializer = jsonSerializer
  )

  /**
   * Reuses an HttpClient the caller already owns. This constructor takes no jsonSerializer, so
   * decoding uses whatever ApiClient sets up for this path.
   */
  constructor(
    baseUrl: String,
    httpClient: HttpClient
  ) : super(
    baseUrl = baseUrl,
    httpClient = httpClient
  )

    /**
    * POST /createProject
    * 
    * @return HttpResponse<ProjectIdAndSuffix>
    */
    @Suppress("UNCHECKED_CAST")
    suspend fun createProject(ownerName: kotlin.String?, lineName: kotlin.String?, projectSuffix: kotlin.String?) : HttpResponse<ProjectIdAndSuffix> {
        // The name must match an authentication scheme the base client knows. Together with
        // requiresAuthentication = true, it asks request to attach the bearer credentials.
        val localVariableAuthNames = listOf("bearerAuth")
        // Even though this is a POST, there is no body: every input travels in the query string.
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // A null argument leaves its key out of the map entirely. For example, ownerName
                // "a", lineName null and projectSuffix "x" yields only ownerName=a and
                // projectSuffix=x. Each value is a one-element list because the map type allows
                // repeated keys.
                ownerName?.apply { put("ownerName", listOf(this.toString())) }
                lineName?.apply { put("lineName", listOf(this.toString())) }
                projectSuffix?.apply { put("projectSuffix", listOf(this.toString())) }
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.POST,
            path = "/createProject",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )

        // The raw response is wrapped as is, and its body is read through the TypedBodyProvider.
        val response = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // The provider receives the runtime type ProjectIdAndSuffix, so the body is decoded into
        // that model.
        return HttpResponse(response, TypedBodyProvider(typeInfo<ProjectIdAndSuffix>()))
    }

    /**
    * POST /deleteProject
    * 
    * @return HttpResponse<Unit>
    */
    @Suppress("UNCHECKED_CAST")
    suspend fun deleteProject(ownerName: kotlin.String?, lineSimpleName: kotlin.String?, projectName: kotlin.String?) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf("bearerAuth")
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                ownerName?.apply { put("ownerName", listOf(this.toString())) }
                // deleteProject uses the keys lineSimpleName and projectName, while createProject
                // uses lineName and projectSuffix. Callers must pass the values the server expects
                // under these names.
                lineSimpleName?.apply { put("lineSimpleName", listOf(this.toString())) }
                projectName?.apply { put("projectName", listOf(this.toString())) }
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.POST,
            path = "/deleteProject",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )

        val response = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // A Unit body type means callers only inspect status and headers.
        return HttpResponse(response, TypedBodyProvider(typeInfo<Unit>()))
    }

    /**
    * GET /listAllProjects
    * 
    * @return HttpResponse<ProjectInfos>
    */
    @Suppress("UNCHECKED_CAST")
    suspend fun listAllProjects() : HttpResponse<ProjectInfos> {
        val localVariableAuthNames = listOf("bearerAuth")
        val localVariableBody = EmptyContent
        // This endpoint takes no parameters, so the query map stays empty.
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = "/listAllProjects",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )

        val response = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse(response, TypedBodyProvider(typeInfo<ProjectInfos>()))
    }

    /**
    * GET /listProjectAssets
    * 
    * @return HttpResponse<List<MissionMasts>>
    */
    @Suppress("UNCHECKED_CAST", "UNCHECKED_CAST")
    suspend fun listProjectAssets(ownerName: kotlin.String?, lineName: kotlin.String?, projectSuffix: kotlin.String?) : HttpResponse<kotlin.collections.List<MissionMasts>> {
        val localVariableAuthNames = listOf("bearerAuth")
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                ownerName?.apply { put("ownerName", listOf(this.toString())) }
                lineName?.apply { put("lineName", listOf(this.toString())) }
                projectSuffix?.apply { put("projectSuffix", listOf(this.toString())) }
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = "/listProjectAssets",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )

        val response = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // The body is first decoded into the wrapper class, which carries a custom list
        // serializer. map then replaces it with its value, so callers receive a plain
        // List<MissionMasts>.
        return HttpResponse(response, TypedBodyProvider<ListProjectAssetsResponse>(typeInfo<ListProjectAssetsResponse>())).map { it.value }
    }

    /**
    * GET /listProjectsOfOwner3
    * 
    * @return HttpResponse<OctetByteArray>
    */
    @Suppress("UNCHECKED_CAST")
    suspend fun listProjectsOfOwner3(ownerName: kotlin.String?) : HttpResponse<OctetByteArray> {
        val localVariableAuthNames = listOf("bearerAuth")
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // When ownerName is null, the request goes out with no query parameters at all.
                ownerName?.apply { put("ownerName", listOf(this.toString())) }
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = "/listProjectsOfOwner3",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )

        val response = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // The body is typed as OctetByteArray rather than a JSON model, so callers get the payload
        // as bytes.
        return HttpResponse(response, TypedBodyProvider(typeInfo<OctetByteArray>()))
    }

    /**
    * GET /listProjectsOfOwnerAndLine
    * 
    * @return HttpResponse<ProjectList>
    */
    @Suppress("UNCHECKED_CAST")
    suspend fun listProjectsOfOwnerAndLine(ownerName: kotlin.String?, lineSimpleName: kotlin.String?) : HttpResponse<ProjectList> {
        val localVariableAuthNames = listOf("bearerAuth")
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // Either key is dropped when its argument is null. Passing both as null sends a
                // bare GET.
                ownerName?.apply { put("ownerName", listOf(this.toString())) }
                lineSimpleName?.apply { put("lineSimpleName", listOf(this.toString())) }
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = "/listProjectsOfOwnerAndLine",
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true,
        )

        val response = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse(response, TypedBodyProvider(typeInfo<ProjectList>()))
    }

    /**
     * This wrapper lets a generic List<MissionMasts> be named as one concrete type in typeInfo.
     * Its companion object acts as the serializer.
     */
    @Serializable(with = ListProjectAssetsResponse.Companion::class)
    private class ListProjectAssetsResponse(
        val value: kotlin.collections.List<MissionMasts>
    ) {
        companion object : KSerializer<ListProjectAssetsResponse> {
            /**
             * Each element goes through PolymorphicSerializer, so the Json instance must be able
             * to resolve the concrete MissionMasts subtype for every array item. Decoding depends
             * on that registration.
             */
            private val serializer: KSerializer<kotlin.collections.List<MissionMasts>> =
                ListSerializer(PolymorphicSerializer(MissionMasts::class))

            /**
             * The descriptor is reused from the list serializer, so on the wire the wrapper is a
             * bare JSON array with no enclosing object.
             */
            override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = serializer.descriptor

            override fun serialize(encoder: Encoder, value: ListProjectAssetsResponse) {
                // Only the inner list is written, which keeps serialize symmetric with
                // deserialize.
                serializer.serialize(encoder, value.value)
            }

            override fun deserialize(decoder: Decoder): ListProjectAssetsResponse {
                // The decoded array is wrapped in a new instance; nothing else is read from the
                // decoder.
                return ListProjectAssetsResponse(serializer.deserialize(decoder))
            }
        }
    }
}
