/*
 * Wraps seven POST endpoints of a pointcloud HTTP service on top of the ApiClient base class and
 * its Ktor client. Every method follows the same path: it turns its nullable arguments into a
 * query map, leaving out any that are null, and builds a RequestConfig for its endpoint path with
 * no headers and no authentication. It then sends the request and wraps the raw response in an
 * HttpResponse, with a TypedBodyProvider that names the expected body type. The class holds no
 * state of its own beyond what ApiClient keeps, and this code enforces no order between calls.
 */
package ch.linia.power.publicrestapi.python.android.api

import ch.linia.power.publicrestapi.python.android.model.PointcloudCleaningResponse
import ch.linia.power.publicrestapi.python.android.model.PointcloudInfoResponse
import ch.linia.power.publicrestapi.python.android.model.PointcloudUploadResponse
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.serialization.json.Json
import org.openapitools.client.infrastructure.ApiClient
import org.openapitools.client.infrastructure.BodyProvider
import org.openapitools.client.infrastructure.HttpResponse
import org.openapitools.client.infrastructure.OctetByteArray
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.TypedBodyProvider

/**
 * Every method is open and suspending, so callers must run it inside a coroutine, and a subclass
 * can override single endpoints.
 */
open class PointcloudManagementApi : ApiClient {

    /**
     * Passes all arguments unchanged to ApiClient; with no arguments the base URL is a local host
     * address and the engine, client config and Json instance are left to ApiClient's defaults.
     */
    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Builds the API on an HttpClient the caller already owns, so engine and plugin setup happen
     * outside this class.
     */
    constructor(baseUrl: String, httpClient: HttpClient) : super(
        baseUrl,
        httpClient
    )

    /**
     * Clean up failed pointclouds for an owner.
     *
     * @param owner
     * @return HttpResponse<PointcloudCleaningResponse>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun cleanPreviousFailedPointclouds(owner: kotlin.String?): HttpResponse<PointcloudCleaningResponse> {
        // The list of auth scheme names is empty, matching requiresAuthentication = false below,
        // so no credentials are attached to this call.
        val localVariableAuthNames = listOf<String>()

        // Ktor's EmptyContent sends a POST with no body; all data travels in the query string.
        val localVariableBody = EmptyContent
        // The values are lists so that one key could repeat, but each key here gets exactly one
        // value. A null owner leaves the key out entirely, so owner "o1" yields owner=o1 and null
        // yields no query at all.
        val localVariableQuery = mutableMapOf<kotlin.String, List<kotlin.String>>()
            .apply {
                if (owner != null) {
                    put("owner", listOf(owner.toString()))
                }
            }
        // No headers are set per call; anything else sent comes from the shared client
        // configuration.
        val localVariableHeaders = mutableMapOf<kotlin.String, String>()

        // The path is resolved against the base URL given to the constructor, so a base URL with
        // its own path prefix is combined with this path.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.POST,
            "/cleanPreviousFailedPointclouds",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        // Suspends until the server answers; the result is the unread response, and no status
        // check happens in this method.
        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // typeOf may fail at runtime; the class alone is used then
        val localVariableType: KType? = try {
            typeOf<PointcloudCleaningResponse>()
        } catch (e: Throwable) {
            null
        }
        // Pairs the class with the KType, which may be null, so the serializer knows to produce
        // PointcloudCleaningResponse; nothing is decoded in this method.
        val localVariableProvider: BodyProvider<PointcloudCleaningResponse> =
            TypedBodyProvider(TypeInfo(PointcloudCleaningResponse::class, localVariableType))
        // The caller gets the raw response together with the provider and decides when to read the
        // typed body.
        return HttpResponse(localVariableResponse, localVariableProvider)
    }

    /**
     * Commit a pointcloud.
     *
     * @param pointcloudId
     * @return HttpResponse<PointcloudInfoResponse>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun commitPointcloud(pointcloudId: kotlin.String?): HttpResponse<PointcloudInfoResponse> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = EmptyContent
        // The Kotlin parameter pointcloudId is sent under the snake_case key pointcloud_id;
        // renaming one side alone would break the match with the server.
        val localVariableQuery = mutableMapOf<kotlin.String, List<kotlin.String>>()
            .apply {
                if (pointcloudId != null) {
                    put("pointcloud_id", listOf(pointcloudId.toString()))
                }
            }
        val localVariableHeaders = mutableMapOf<kotlin.String, String>()

        // Built the same way as the cleaning request, differing only in path and query key.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.POST,
            "/commitPointcloud",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // typeOf may fail at runtime; the class alone is used then
        val localVariableType: KType? = try {
            // The result type is PointcloudInfoResponse, the same type createPointcloud returns.
            typeOf<PointcloudInfoResponse>()
        } catch (e: Throwable) {
            null
        }
        val localVariableProvider: BodyProvider<PointcloudInfoResponse> =
            TypedBodyProvider(TypeInfo(PointcloudInfoResponse::class, localVariableType))
        return HttpResponse(localVariableResponse, localVariableProvider)
    }

    /**
     * Create a new pointcloud.
     *
     * @param owner
     * @param name
     * @return HttpResponse<PointcloudInfoResponse>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun createPointcloud(owner: kotlin.String?, name: kotlin.String?): HttpResponse<PointcloudInfoResponse> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = EmptyContent
        // owner and name are checked independently, so either can be sent alone. For example,
        // owner "o1" with a null name produces only owner=o1.
        val localVariableQuery = mutableMapOf<kotlin.String, List<kotlin.String>>()
            .apply {
                if (owner != null) {
                    put("owner", listOf(owner.toString()))
                }
                if (name != null) {
                    put("name", listOf(name.toString()))
                }
            }
        val localVariableHeaders = mutableMapOf<kotlin.String, String>()

        // The new pointcloud's identity comes only from the query values; the request carries no
        // body.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.POST,
            "/createPointcloud",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // typeOf may fail at runtime; the class alone is used then
        val localVariableType: KType? = try {
            typeOf<PointcloudInfoResponse>()
        } catch (e: Throwable) {
            null
        }
        val localVariableProvider: BodyProvider<PointcloudInfoResponse> =
            TypedBodyProvider(TypeInfo(PointcloudInfoResponse::class, localVariableType))
        return HttpResponse(localVariableResponse, localVariableProvider)
    }

    /**
     * Delete a pointcloud.
     *
     * @param pointcloudId
     * @return HttpResponse<Unit>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun deletePointcloud(pointcloudId: kotlin.String?): HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = EmptyContent
        // A null pointcloudId sends the request with no query parameters at all, leaving it to the
        // server to reject or handle.
        val localVariableQuery = mutableMapOf<kotlin.String, List<kotlin.String>>()
            .apply {
                if (pointcloudId != null) {
                    put("pointcloud_id", listOf(pointcloudId.toString()))
                }
            }
        val localVariableHeaders = mutableMapOf<kotlin.String, String>()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.POST,
            "/deletePointcloud",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // typeOf may fail at runtime; the class alone is used then
        val localVariableType: KType? = try {
            // Unit as the body type means callers read only the status and headers; the body is
            // not expected to carry data.
            typeOf<Unit>()
        } catch (e: Throwable) {
            null
        }
        val localVariableProvider: BodyProvider<Unit> =
            TypedBodyProvider(TypeInfo(Unit::class, localVariableType))
        return HttpResponse(localVariableResponse, localVariableProvider)
    }

    /**
     * Remove a LAS/LAZ file from a pointcloud.
     *
     * @param pointcloudId
     * @param blobName
     * @return HttpResponse<Unit>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun removeLasLazFromPointcloud(pointcloudId: kotlin.String?, blobName: kotlin.String?): HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = EmptyContent
        // Both keys are optional on the client side. Setting only blobName, for example, sends
        // just blob_name, and the server has to work out which pointcloud is meant.
        val localVariableQuery = mutableMapOf<kotlin.String, List<kotlin.String>>()
            .apply {
                if (pointcloudId != null) {
                    put("pointcloud_id", listOf(pointcloudId.toString()))
                }
                if (blobName != null) {
                    // blobName is sent as given; any encoding of special characters is left to the
                    // Ktor URL builder.
                    put("blob_name", listOf(blobName.toString()))
                }
            }
        val localVariableHeaders = mutableMapOf<kotlin.String, String>()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.POST,
            "/removeLasLazFromPointcloud",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // typeOf may fail at runtime; the class alone is used then
        val localVariableType: KType? = try {
            typeOf<Unit>()
        } catch (e: Throwable) {
            null
        }
        val localVariableProvider: BodyProvider<Unit> =
            TypedBodyProvider(TypeInfo(Unit::class, localVariableType))
        return HttpResponse(localVariableResponse, localVariableProvider)
    }

    /**
     * Reset pointcloud status to draft.
     *
     * @param pointcloudId
     * @return HttpResponse<Unit>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun resetPointcloudToDraft(pointcloudId: kotlin.String?): HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<kotlin.String, List<kotlin.String>>()
            .apply {
                if (pointcloudId != null) {
                    // The target pointcloud is named only through the query string, the same way
                    // as in commit and delete.
                    put("pointcloud_id", listOf(pointcloudId.toString()))
                }
            }
        val localVariableHeaders = mutableMapOf<kotlin.String, String>()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.POST,
            "/resetPointcloudToDraft",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // typeOf may fail at runtime; the class alone is used then
        val localVariableType: KType? = try {
            // As with delete and remove, the typed body is Unit, so success shows only through the
            // response status.
            typeOf<Unit>()
        } catch (e: Throwable) {
            null
        }
        val localVariableProvider: BodyProvider<Unit> =
            TypedBodyProvider(TypeInfo(Unit::class, localVariableType))
        return HttpResponse(localVariableResponse, localVariableProvider)
    }

    /**
     * Upload a LAS/LAZ file to a pointcloud.
     *
     * @param pointcloudId
     * @param fileName
     * @param body
     * @return HttpResponse<PointcloudUploadResponse>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun uploadLasLazToPointcloud(pointcloudId: kotlin.String?, fileName: kotlin.String?, body: OctetByteArray?): HttpResponse<PointcloudUploadResponse> {
        val localVariableAuthNames = listOf<String>()

        // The body is the caller's OctetByteArray passed straight through; it may be null, and no
        // size limit is checked here.
        val localVariableBody = body
        // pointcloud_id and file_name travel in the query string while the file bytes go in the
        // request body.
        val localVariableQuery = mutableMapOf<kotlin.String, List<kotlin.String>>()
            .apply {
                if (pointcloudId != null) {
                    put("pointcloud_id", listOf(pointcloudId.toString()))
                }
                if (fileName != null) {
                    put("file_name", listOf(fileName.toString()))
                }
            }
        val localVariableHeaders = mutableMapOf<kotlin.String, String>()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.POST,
            "/uploadLasLazToPointcloud",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        // This is the only method that sends through jsonRequest rather than request, so how the
        // byte body is encoded and which content type is set are decided by that ApiClient method.
        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // typeOf may fail at runtime; the class alone is used then
        val localVariableType: KType? = try {
            typeOf<PointcloudUploadResponse>()
        } catch (e: Throwable) {
            null
        }
        // The upload result is decoded as PointcloudUploadResponse, a different type from the
        // PointcloudInfoResponse that create and commit return.
        val localVariableProvider: BodyProvider<PointcloudUploadResponse> =
            TypedBodyProvider(TypeInfo(PointcloudUploadResponse::class, localVariableType))
        return HttpResponse(localVariableResponse, localVariableProvider)
    }
}
