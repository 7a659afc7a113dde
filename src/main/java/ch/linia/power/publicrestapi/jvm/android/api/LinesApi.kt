package ch.linia.power.publicrestapi.jvm.android.api

import ch.linia.power.publicrestapi.jvm.android.model.EpsgList
import ch.linia.power.publicrestapi.jvm.android.model.LineList
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json
import org.openapitools.client.infrastructure.ApiClient
import org.openapitools.client.infrastructure.HttpResponse
import org.openapitools.client.infrastructure.OctetByteArray
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.TypedBodyProvider

/**
 * Each call builds a query map, an empty header map and a RequestConfig, then wraps the raw
 * response in a typed HttpResponse. Any null argument is left out of the query entirely, so the
 * server never sees that key.
 */
open class LinesApi : ApiClient {

    /**
     * The base URL defaults to localhost, so callers must pass the real server address. A null
     * engine or config is handed to ApiClient unchanged.
     */
    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer : Json = ApiClient.JSON_DEFAULT,
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Use this overload to share an already configured HttpClient instead of letting ApiClient
     * build one.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient,
    ) : super(baseUrl, httpClient)

    /**
     * Deletes a line of the given owner.
     * @param owner id of the user
     * @param lineName line name to delete
     * @return [HttpResponse] with no value
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun deleteLine(owner: String?, lineName: String?): HttpResponse<Unit> {
        // "bearerAuth" must match an authentication name known to ApiClient. It is paired with
        // requiresAuthentication = true below.
        val localVariableAuthNames = listOf<String>("bearerAuth")

        // The request carries no payload. owner and lineName travel only in the query string, even
        // though the method is POST.
        val localVariableBody = EmptyContent

        // Each key maps to a one-element list, so every parameter is sent at most once. An empty
        // string is still sent as a key with an empty value; only null drops the key.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                if (owner != null) {
                    put("owner", listOf(owner.toString()))
                }
                if (lineName != null) {
                    put("lineName", listOf(lineName.toString()))
                }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // The body stays null in RequestConfig because the payload is passed separately to
        // request().
        val localVariableConfig = RequestConfig(
            RequestMethod.POST,
            "/deleteLine",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = null,
            requiresAuthentication = true,
        )

        // TypedBodyProvider with Unit means the response body is not turned into a value. Callers
        // should check the status on the returned HttpResponse.
        return HttpResponse(
            request(
                localVariableConfig,
                body = localVariableBody,
                authNames = localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<Unit>())
        )
    }

    /**
     * Downloads the line json file of the given owner.
     * @param owner id of the user
     * @param lineJson json data of the line
     * @return [HttpResponse] with [OctetByteArray] as body
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun downloadLineJsonFile(owner: String?, lineJson: String?): HttpResponse<OctetByteArray> {
        val localVariableAuthNames = listOf<String>("bearerAuth")

        val localVariableBody = EmptyContent

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                if (owner != null) {
                    put("owner", listOf(owner.toString()))
                }
                // The line JSON is sent as a query parameter, not as a body, so it becomes part of
                // the URL.
                if (lineJson != null) {
                    put("lineJson", listOf(lineJson.toString()))
                }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig(
            RequestMethod.GET,
            "/downloadLineJsonFile",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = null,
            requiresAuthentication = true,
        )

        // The response is read as OctetByteArray, which gives the raw file bytes rather than a
        // parsed model.
        return HttpResponse(
            request(
                localVariableConfig,
                body = localVariableBody,
                authNames = localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<OctetByteArray>())
        )
    }

    /**
     * Exports a line of the given owner as csv.
     * @param owner id of the user
     * @param lineName line name to export
     * @param csvSeparator optional, the csv split character
     * @param csvLocale optional, the csv locale to use. Example: de_CH
     * @return [HttpResponse] with [OctetByteArray] as body
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun exportLineCsv(owner: String?, lineName: String?, csvSeparator: String?, csvLocale: String?): HttpResponse<OctetByteArray> {
        val localVariableAuthNames = listOf<String>("bearerAuth")

        val localVariableBody = EmptyContent

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                if (owner != null) {
                    put("owner", listOf(owner.toString()))
                }
                if (lineName != null) {
                    put("lineName", listOf(lineName.toString()))
                }
                // If both csvSeparator and csvLocale are null, only owner and lineName are sent,
                // and the server falls back to its own CSV settings.
                if (csvSeparator != null) {
                    put("csvSeparator", listOf(csvSeparator.toString()))
                }
                if (csvLocale != null) {
                    put("csvLocale", listOf(csvLocale.toString()))
                }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig(
            RequestMethod.GET,
            "/exportLineCsv",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = null,
            requiresAuthentication = true,
        )

        return HttpResponse(
            request(
                localVariableConfig,
                body = localVariableBody,
                authNames = localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<OctetByteArray>())
        )
    }

    /**
     * Imports a line from csv for the given owner.
     * @param owner id of the user
     * @param lineName line name to create/update
     * @param geodeticSystem epsg code of the geodetic system of the coordinates
     * @param csvSeparator optional, the csv split character
     * @param csvLocale optional, the csv locale to use. Example: de_CH
     * @param body csv file
     * @return [HttpResponse] with no value
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun importLineCsv(owner: String?, lineName: String?, geodeticSystem: String?, csvSeparator: String?, csvLocale: String?, body: OctetByteArray): HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("bearerAuth")

        // The CSV bytes are the request body here. Query parameters only describe how to read
        // them.
        val localVariableBody = body

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                if (owner != null) {
                    put("owner", listOf(owner.toString()))
                }
                if (lineName != null) {
                    put("lineName", listOf(lineName.toString()))
                }
                // geodeticSystem takes an EPSG code as a string. Valid codes can be fetched with
                // listSupportedEpsgCodes.
                if (geodeticSystem != null) {
                    put("geodeticSystem", listOf(geodeticSystem.toString()))
                }
                if (csvSeparator != null) {
                    put("csvSeparator", listOf(csvSeparator.toString()))
                }
                if (csvLocale != null) {
                    put("csvLocale", listOf(csvLocale.toString()))
                }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig(
            RequestMethod.POST,
            "/importLineCsv",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = null,
            requiresAuthentication = true,
        )

        // The payload goes through jsonRequest, not request. Keep the same call if this method
        // changes, because the other upload methods use it too.
        return HttpResponse(
            jsonRequest(
                localVariableConfig,
                body = localVariableBody,
                authNames = localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<Unit>())
        )
    }

    /**
     * Imports a line from csv for the given owner.
     * @param owner id of the user
     * @param lineName line name to create/update
     * @param sourceCrs epsg code of the source system of the coordinates
     * @param targetCrs epsg code of the target system of the coordinates
     * @param csvSeparator optional, the csv split character
     * @param csvLocale optional, the csv locale to use. Example: de_CH
     * @param body csv file
     * @return [HttpResponse] with no value
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun importLineCsvV2(owner: String?, lineName: String?, sourceCrs: String?, targetCrs: String?, csvSeparator: String?, csvLocale: String?, body: OctetByteArray): HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("bearerAuth")

        val localVariableBody = body

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                if (owner != null) {
                    put("owner", listOf(owner.toString()))
                }
                if (lineName != null) {
                    put("lineName", listOf(lineName.toString()))
                }
                // The V2 call uses separate source and target CRS parameters instead of the single
                // geodeticSystem of importLineCsv. The two methods call different paths.
                if (sourceCrs != null) {
                    put("sourceCrs", listOf(sourceCrs.toString()))
                }
                if (targetCrs != null) {
                    put("targetCrs", listOf(targetCrs.toString()))
                }
                if (csvSeparator != null) {
                    put("csvSeparator", listOf(csvSeparator.toString()))
                }
                if (csvLocale != null) {
                    put("csvLocale", listOf(csvLocale.toString()))
                }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig(
            RequestMethod.POST,
            "/importLineCsvV2",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = null,
            requiresAuthentication = true,
        )

        return HttpResponse(
            jsonRequest(
                localVariableConfig,
                body = localVariableBody,
                authNames = localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<Unit>())
        )
    }

    /**
     * Returns a list of the lines of the owner.
     * @param owner id of the user
     * @return [HttpResponse] with [LineList] as body
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun listLines2(owner: String?): HttpResponse<LineList> {
        // The query carries only owner. With a null owner the request goes out with no query
        // parameters at all.
        val localVariableAuthNames = listOf<String>("bearerAuth")

        val localVariableBody = EmptyContent

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                if (owner != null) {
                    put("owner", listOf(owner.toString()))
                }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig(
            RequestMethod.GET,
            "/listLines2",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = null,
            requiresAuthentication = true,
        )

        return HttpResponse(
            request(
                localVariableConfig,
                body = localVariableBody,
                authNames = localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<LineList>())
        )
    }

    /**
     * Returns a list of supported EPSG codes.
     * @return [HttpResponse] with [EpsgList] as body
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun listSupportedEpsgCodes(): HttpResponse<EpsgList> {
        // This is the only call with no auth names and requiresAuthentication = false, so it can
        // be made before any bearer token is set.
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = EmptyContent

        // The query map stays empty because this endpoint takes no parameters.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig(
            RequestMethod.GET,
            "/listSupportedEpsgCodes",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = null,
            requiresAuthentication = false,
        )

        return HttpResponse(
            request(
                localVariableConfig,
                body = localVariableBody,
                authNames = localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<EpsgList>())
        )
    }

    /**
     * Uploads a line file for the given owner.
     * @param owner id of the user
     * @param line line name to create/update
     * @param body line json file
     * @return [HttpResponse] with no value
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun uploadLineJsonFile(owner: String?, line: String?, body: OctetByteArray): HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("bearerAuth")

        // The JSON file bytes are sent as they are given. The line name goes in the "line" query
        // key, not "lineName" as in the CSV calls.
        val localVariableBody = body

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                if (owner != null) {
                    put("owner", listOf(owner.toString()))
                }
                if (line != null) {
                    put("line", listOf(line.toString()))
                }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig(
            RequestMethod.POST,
            "/uploadLineJsonFile",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = null,
            requiresAuthentication = true,
        )

        return HttpResponse(
            jsonRequest(
                localVariableConfig,
                body = localVariableBody,
                authNames = localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<Unit>())
        )
    }

    /**
     * Uploads mast json data for the given owner.
     * @param owner id of the user
     * @param line line name
     * @param mast mast name to create/update
     * @param body mast json file
     * @return [HttpResponse] with no value
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun uploadMast(owner: String?, line: String?, mast: String?, body: OctetByteArray): HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("bearerAuth")

        val localVariableBody = body

        // A mast is identified by the owner, line and mast keys together. Any of them that is null
        // is left out of the query.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                if (owner != null) {
                    put("owner", listOf(owner.toString()))
                }
                if (line != null) {
                    put("line", listOf(line.toString()))
                }
                if (mast != null) {
                    put("mast", listOf(mast.toString()))
                }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig(
            RequestMethod.POST,
            "/uploadMast",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = null,
            requiresAuthentication = true,
        )

        // A Unit body like the other uploads; success or failure shows only in the response
        // status.
        return HttpResponse(
            jsonRequest(
                localVariableConfig,
                body = localVariableBody,
                authNames = localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<Unit>())
        )
    }
}
