/*
 * Exposes a set of authenticated HTTP endpoints as suspend functions on an ApiClient subclass, one
 * function per endpoint path. Every function takes the same steps: copy each non-null argument
 * into a query map, choose a body (EmptyContent or the caller's object), build a RequestConfig
 * with a fixed method and path, send it through the inherited request or jsonRequest under the
 * "bearerAuth" name, and return an HttpResponse tagged with the expected body type. The class
 * holds no fields of its own, so it imposes no call order. One endpoint returns a bare JSON list,
 * so a private wrapper class with its own serializer carries the element type and is unwrapped
 * afterwards with map.
 */
package ch.linia.power.publicrestapi.jvm.android.api

import ch.linia.power.publicrestapi.jvm.android.model.DownloadInfoForMissions
import ch.linia.power.publicrestapi.jvm.android.model.ListMissionsOfMultipleMastsOrSpansInProjectRequest
import ch.linia.power.publicrestapi.jvm.android.model.MissionAndRecipeDoc
import ch.linia.power.publicrestapi.jvm.android.model.MissionIdAndSuffix
import ch.linia.power.publicrestapi.jvm.android.model.MissionList
import ch.linia.power.publicrestapi.jvm.android.model.MissionSuffixes
import ch.linia.power.publicrestapi.jvm.android.model.MissionV2
import ch.linia.power.publicrestapi.jvm.android.model.MissionsPerMissionMasts
import ch.linia.power.publicrestapi.jvm.android.model.RecipeV1
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.TypeInfo
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import org.openapitools.client.infrastructure.ApiClient
import org.openapitools.client.infrastructure.HttpResponse
import org.openapitools.client.infrastructure.OctetByteArray
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.TypedBodyProvider
import org.openapitools.client.infrastructure.map

@Suppress("unused")
open class MissionsApi : ApiClient {

    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT,
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Takes an HttpClient the caller has already built. No Json argument is passed, so the
     * serializer in use is whatever the two-argument ApiClient constructor picks.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient,
    ) : super(baseUrl, httpClient)

    /**
     * @param nextMastName  (optional)
     * @return MissionIdAndSuffix
     */
    open suspend fun createMission(ownerName: kotlin.String?, lineName: kotlin.String?, projectSuffix: kotlin.String?, mastName: kotlin.String?, missionSuffix: kotlin.String?, nextMastName: kotlin.String? = null) : HttpResponse<MissionIdAndSuffix> {
        // This single auth name goes to request together with requiresAuthentication = true below.
        // Every function in this class uses the same name, so changing the scheme means editing
        // each one.
        val localVariableAuthNames = listOf<String>("bearerAuth")

        // The POST carries no body because all inputs travel in the query string. EmptyContent is
        // sent rather than null.
        val localVariableBody = EmptyContent
        // Each value is wrapped in a one-element list because the map type allows several values
        // per key. A null argument leaves its key out entirely. For example, createMission("o",
        // null, "p", "m", "s") sends ownerName, projectSuffix, mastName and missionSuffix but no
        // lineName. An empty string is not null, so it is still sent.
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // Because ownerName is already a String, toString() returns it unchanged; the call
                // only keeps the same shape as the other lines.
                if (ownerName != null) put("ownerName", listOf(ownerName.toString()))
                if (lineName != null) put("lineName", listOf(lineName.toString()))
                if (projectSuffix != null) put("projectSuffix", listOf(projectSuffix.toString()))
                if (mastName != null) put("mastName", listOf(mastName.toString()))
                // nextMastName is inserted before missionSuffix even though it is the last
                // parameter. mutableMapOf keeps insertion order, so iterating the map yields the
                // keys in this order.
                if (nextMastName != null) put("nextMastName", listOf(nextMastName.toString()))
                if (missionSuffix != null) put("missionSuffix", listOf(missionSuffix.toString()))
            }
        // The function adds no headers of its own; the map is handed over empty.
        val localVariableHeaders = mutableMapOf<String, String>()

        // Unit here is the RequestConfig type parameter, not the response type; the response type
        // is fixed separately when the HttpResponse is built.
        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.POST,
            "/createMission",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // In this class, request is used only where the body is EmptyContent; every function that
        // sends an object or byte array calls jsonRequest instead.
        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // fall back to the class alone if the full type cannot be resolved
        val localVariableType: KType? = try { typeOf<MissionIdAndSuffix>() } catch (e: Throwable) { null }
        // Nothing is decoded at this point. The TypedBodyProvider records the class
        // MissionIdAndSuffix, plus the KType or null, for whoever later reads the body.
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(MissionIdAndSuffix::class, localVariableType)))
    }

    /**
     * @param nextMastName  (optional)
     * @return Unit
     */
    open suspend fun deleteFlightPath(ownerName: kotlin.String?, lineName: kotlin.String?, projectSuffix: kotlin.String?, mastName: kotlin.String?, missionSuffix: kotlin.String?, nextMastName: kotlin.String? = null) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("bearerAuth")

        // This has the same query-only POST shape as createMission, with the same six keys. It
        // differs only in path and in having a Unit result.
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                if (ownerName != null) put("ownerName", listOf(ownerName.toString()))
                if (lineName != null) put("lineName", listOf(lineName.toString()))
                if (projectSuffix != null) put("projectSuffix", listOf(projectSuffix.toString()))
                if (mastName != null) put("mastName", listOf(mastName.toString()))
                // As in createMission, nextMastName goes in before missionSuffix and is omitted
                // when left at its default of null.
                if (nextMastName != null) put("nextMastName", listOf(nextMastName.toString()))
                if (missionSuffix != null) put("missionSuffix", listOf(missionSuffix.toString()))
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        // The request goes out as POST, not RequestMethod.DELETE, so the server path alone selects
        // the operation.
        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.POST,
            "/deleteFlightPath",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // fall back to the class alone if the full type cannot be resolved
        val localVariableType: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        // With Unit as the body type, the returned HttpResponse carries no model; callers can use
        // only the response itself.
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(Unit::class, localVariableType)))
    }

    /**
     * @return OctetByteArray
     */
    open suspend fun downloadMissionJsonFile(ownerName: kotlin.String?, lineSimpleName: kotlin.String?, projectName: kotlin.String?, mastOrSpan: kotlin.String?, missionName: kotlin.String?) : HttpResponse<OctetByteArray> {
        val localVariableAuthNames = listOf<String>("bearerAuth")

        // A GET with EmptyContent; all five inputs go in the query string.
        val localVariableBody = EmptyContent
        // These keys differ from createMission: lineSimpleName, projectName, mastOrSpan and
        // missionName replace lineName, projectSuffix, mastName and missionSuffix. The server
        // matches these exact strings, so renaming a parameter must not change the key.
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                if (ownerName != null) put("ownerName", listOf(ownerName.toString()))
                if (lineSimpleName != null) put("lineSimpleName", listOf(lineSimpleName.toString()))
                if (projectName != null) put("projectName", listOf(projectName.toString()))
                if (mastOrSpan != null) put("mastOrSpan", listOf(mastOrSpan.toString()))
                if (missionName != null) put("missionName", listOf(missionName.toString()))
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/downloadMissionJsonFile",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // fall back to the class alone if the full type cannot be resolved
        val localVariableType: KType? = try { typeOf<OctetByteArray>() } catch (e: Throwable) { null }
        // The body is typed as OctetByteArray rather than a model class, the same as the other
        // download functions.
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(OctetByteArray::class, localVariableType)))
    }

    /**
     * @return OctetByteArray
     */
    open suspend fun downloadMissionJsonFiles(ownerName: kotlin.String?, lineName: kotlin.String?, projectName: kotlin.String?) : HttpResponse<OctetByteArray> {
        val localVariableAuthNames = listOf<String>("bearerAuth")

        // A GET with no body and only three query keys: no mast or mission is named, unlike
        // downloadMissionJsonFile.
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // This mixes both naming styles used elsewhere in the class: lineName together
                // with projectName rather than projectSuffix.
                if (ownerName != null) put("ownerName", listOf(ownerName.toString()))
                if (lineName != null) put("lineName", listOf(lineName.toString()))
                if (projectName != null) put("projectName", listOf(projectName.toString()))
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/downloadMissionJsonFiles",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // fall back to the class alone if the full type cannot be resolved
        val localVariableType: KType? = try { typeOf<OctetByteArray>() } catch (e: Throwable) { null }
        // The result is typed as OctetByteArray, like downloadMissionJsonFile, although this
        // request names no single mission.
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(OctetByteArray::class, localVariableType)))
    }

    /**
     * @param nextMastName  (optional)
     * @return OctetByteArray
     */
    open suspend fun downloadRecipeJsonFile(ownerName: kotlin.String?, lineName: kotlin.String?, projectSuffix: kotlin.String?, mastName: kotlin.String?, missionSuffix: kotlin.String?, nextMastName: kotlin.String? = null) : HttpResponse<OctetByteArray> {
        val localVariableAuthNames = listOf<String>("bearerAuth")

        // This reuses createMission's six query keys but is sent as a GET with EmptyContent.
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                if (ownerName != null) put("ownerName", listOf(ownerName.toString()))
                if (lineName != null) put("lineName", listOf(lineName.toString()))
                if (projectSuffix != null) put("projectSuffix", listOf(projectSuffix.toString()))
                if (mastName != null) put("mastName", listOf(mastName.toString()))
                // nextMastName is optional here as well; when it is null the request carries five
                // keys.
                if (nextMastName != null) put("nextMastName", listOf(nextMastName.toString()))
                if (missionSuffix != null) put("missionSuffix", listOf(missionSuffix.toString()))
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/downloadRecipeJsonFile",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // fall back to the class alone if the full type cannot be resolved
        val localVariableType: KType? = try { typeOf<OctetByteArray>() } catch (e: Throwable) { null }
        // The recipe comes back as OctetByteArray, not as RecipeV1, even though generateMissionV2
        // accepts a RecipeV1 object.
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(OctetByteArray::class, localVariableType)))
    }

    /**
     * @param nextMastName  (optional)
     * @return OctetByteArray
     */
    open suspend fun generateMission(ownerName: kotlin.String?, lineSimpleName: kotlin.String?, projectSuffix: kotlin.String?, mastName: kotlin.String?, missionSuffix: kotlin.String?, body: OctetByteArray?, nextMastName: kotlin.String? = null) : HttpResponse<OctetByteArray> {
        val localVariableAuthNames = listOf<String>("bearerAuth")

        // The caller's byte array becomes the body. A null body is handed to jsonRequest as is;
        // this function does no check of its own.
        val localVariableBody = body
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                if (ownerName != null) put("ownerName", listOf(ownerName.toString()))
                // This uses the key lineSimpleName, while generateMissionV2 uses lineName in the
                // same position.
                if (lineSimpleName != null) put("lineSimpleName", listOf(lineSimpleName.toString()))
                if (projectSuffix != null) put("projectSuffix", listOf(projectSuffix.toString()))
                if (mastName != null) put("mastName", listOf(mastName.toString()))
                if (nextMastName != null) put("nextMastName", listOf(nextMastName.toString()))
                if (missionSuffix != null) put("missionSuffix", listOf(missionSuffix.toString()))
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.POST,
            "/generateMission",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // jsonRequest is called because a body is present; the six query parameters are sent
        // alongside it.
        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // fall back to the class alone if the full type cannot be resolved
        val localVariableType: KType? = try { typeOf<OctetByteArray>() } catch (e: Throwable) { null }
        // Both the input and the output here are OctetByteArray, whereas generateMissionV2 sends
        // RecipeV1 and expects MissionV2.
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(OctetByteArray::class, localVariableType)))
    }

    /**
     * @param nextMastName  (optional)
     * @return MissionV2
     */
    open suspend fun generateMissionV2(ownerName: kotlin.String?, lineName: kotlin.String?, projectSuffix: kotlin.String?, mastName: kotlin.String?, missionSuffix: kotlin.String?, recipeV1: RecipeV1?, nextMastName: kotlin.String? = null) : HttpResponse<MissionV2> {
        val localVariableAuthNames = listOf<String>("bearerAuth")

        // A RecipeV1 object is the body. A null value passes straight through to jsonRequest,
        // exactly as in generateMission.
        val localVariableBody = recipeV1
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                if (ownerName != null) put("ownerName", listOf(ownerName.toString()))
                // Here the key is lineName, where generateMission uses lineSimpleName; a caller
                // porting between the two must not assume the keys match.
                if (lineName != null) put("lineName", listOf(lineName.toString()))
                if (projectSuffix != null) put("projectSuffix", listOf(projectSuffix.toString()))
                if (mastName != null) put("mastName", listOf(mastName.toString()))
                if (nextMastName != null) put("nextMastName", listOf(nextMastName.toString()))
                if (missionSuffix != null) put("missionSuffix", listOf(missionSuffix.toString()))
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.POST,
            "/generateMissionV2",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // Typed models travel on both sides of this call: RecipeV1 goes out and MissionV2 is
        // expected back.
        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // fall back to the class alone if the full type cannot be resolved
        val localVariableType: KType? = try { typeOf<MissionV2>() } catch (e: Throwable) { null }
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(MissionV2::class, localVariableType)))
    }

    /**
     * @return DownloadInfoForMissions
     */
    open suspend fun listDownloadInfoForMissionsOfProject(ownerName: kotlin.String?, lineSimpleName: kotlin.String?, projectName: kotlin.String?) : HttpResponse<DownloadInfoForMissions> {
        val localVariableAuthNames = listOf<String>("bearerAuth")

        // A GET with no body; it takes the same three keys and key names as listMissionsOfProject.
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                if (ownerName != null) put("ownerName", listOf(ownerName.toString()))
                if (lineSimpleName != null) put("lineSimpleName", listOf(lineSimpleName.toString()))
                if (projectName != null) put("projectName", listOf(projectName.toString()))
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/listDownloadInfoForMissionsOfProject",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // fall back to the class alone if the full type cannot be resolved
        val localVariableType: KType? = try { typeOf<DownloadInfoForMissions>() } catch (e: Throwable) { null }
        // The result is decoded as DownloadInfoForMissions, while listMissionsOfProject decodes
        // the same query shape as MissionSuffixes.
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(DownloadInfoForMissions::class, localVariableType)))
    }

    /**
     * @param nextMast  (optional)
     * @return MissionList
     */
    open suspend fun listMissionsOfMastOrSpan3(owner: kotlin.String?, line: kotlin.String?, project: kotlin.String?, mast: kotlin.String?, nextMast: kotlin.String? = null) : HttpResponse<MissionList> {
        val localVariableAuthNames = listOf<String>("bearerAuth")

        val localVariableBody = EmptyContent
        // This function alone uses the short keys owner, line, project, mast and nextMast. They
        // are not interchangeable with ownerName, lineName and the other longer names.
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                if (owner != null) put("owner", listOf(owner.toString()))
                if (line != null) put("line", listOf(line.toString()))
                if (project != null) put("project", listOf(project.toString()))
                if (mast != null) put("mast", listOf(mast.toString()))
                // nextMast defaults to null and is then left out of the query string.
                if (nextMast != null) put("nextMast", listOf(nextMast.toString()))
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/listMissionsOfMastOrSpan3",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // fall back to the class alone if the full type cannot be resolved
        val localVariableType: KType? = try { typeOf<MissionList>() } catch (e: Throwable) { null }
        // The result is typed as MissionList.
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(MissionList::class, localVariableType)))
    }

    /**
     * @return List<MissionsPerMissionMasts>
     */
    open suspend fun listMissionsOfMultipleMastsOrSpansInProject(listMissionsOfMultipleMastsOrSpansInProjectRequest: ListMissionsOfMultipleMastsOrSpansInProjectRequest?) : HttpResponse<List<MissionsPerMissionMasts>> {
        val localVariableAuthNames = listOf<String>("bearerAuth")

        // The whole request object is the body; a null request is passed through to jsonRequest
        // unchanged.
        val localVariableBody = listMissionsOfMultipleMastsOrSpansInProjectRequest
        // The query map stays empty because every input is inside the body. It is still passed so
        // RequestConfig gets the same arguments as in every other function.
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.POST,
            "/listMissionsOfMultipleMastsOrSpansInProject",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // jsonRequest is used because a body is present; the response is typed through the wrapper
        // class below.
        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // fall back to the class alone if the full type cannot be resolved
        val localVariableType: KType? = try { typeOf<ListMissionsOfMultipleMastsOrSpansInProjectResponse>() } catch (e: Throwable) { null }
        // The body is read as the private wrapper and then unwrapped by map, so callers get
        // HttpResponse<List<MissionsPerMissionMasts>>. For example, a JSON array of two entries
        // decodes into one wrapper whose value holds two elements, and map returns that
        // two-element list.
        return HttpResponse<ListMissionsOfMultipleMastsOrSpansInProjectResponse>(
            localVariableResponse,
            TypedBodyProvider(TypeInfo(ListMissionsOfMultipleMastsOrSpansInProjectResponse::class, localVariableType))
        ).map { it.value }
    }

    /**
     * The bare-list response gets a concrete class tied to its own serializer. TypeInfo takes a
     * KClass, and List::class alone does not name MissionsPerMissionMasts as the element type when
     * typeOf fails and the KType is null. The wrapper class still leads to a serializer that does.
     */
    @Serializable(with = ListMissionsOfMultipleMastsOrSpansInProjectResponse.Companion::class)
    private class ListMissionsOfMultipleMastsOrSpansInProjectResponse(val value: List<MissionsPerMissionMasts>) {
        /**
         * The companion object is itself the KSerializer named by the annotation, so no separate
         * serializer class exists.
         */
        companion object : KSerializer<ListMissionsOfMultipleMastsOrSpansInProjectResponse> {
            /**
             * The list serializer is built once, when the companion is initialised, and reused by
             * both directions.
             */
            private val serializer: KSerializer<List<MissionsPerMissionMasts>> = kotlinx.serialization.serializer<List<MissionsPerMissionMasts>>()

            /**
             * Reusing the list's descriptor makes the wrapper indistinguishable from a plain list
             * in any format, so no extra object level appears on the wire.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor

            override fun serialize(encoder: Encoder, value: ListMissionsOfMultipleMastsOrSpansInProjectResponse) {
                // Writes only the inner list; the wrapper itself leaves no trace in the output.
                serializer.serialize(encoder, value.value)
            }

            override fun deserialize(decoder: Decoder): ListMissionsOfMultipleMastsOrSpansInProjectResponse {
                // Decodes a plain list and wraps it. An empty JSON array yields a wrapper holding
                // an empty list, not null.
                return ListMissionsOfMultipleMastsOrSpansInProjectResponse(serializer.deserialize(decoder))
            }
        }
    }

    /**
     * @return MissionSuffixes
     */
    open suspend fun listMissionsOfProject(ownerName: kotlin.String?, lineSimpleName: kotlin.String?, projectName: kotlin.String?) : HttpResponse<MissionSuffixes> {
        val localVariableAuthNames = listOf<String>("bearerAuth")

        // A GET with no body and three query keys, the same shape as
        // listDownloadInfoForMissionsOfProject.
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                if (ownerName != null) put("ownerName", listOf(ownerName.toString()))
                if (lineSimpleName != null) put("lineSimpleName", listOf(lineSimpleName.toString()))
                if (projectName != null) put("projectName", listOf(projectName.toString()))
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.GET,
            "/listMissionsOfProject",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVariableResponse = request(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // fall back to the class alone if the full type cannot be resolved
        val localVariableType: KType? = try { typeOf<MissionSuffixes>() } catch (e: Throwable) { null }
        // The result is decoded as MissionSuffixes.
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(MissionSuffixes::class, localVariableType)))
    }

    /**
     * @param nextMastName  (optional)
     * @return Unit
     */
    open suspend fun uploadMissionJson2(ownerName: kotlin.String?, lineName: kotlin.String?, projectSuffix: kotlin.String?, mastName: kotlin.String?, missionSuffix: kotlin.String?, missionAndRecipeDoc: MissionAndRecipeDoc?, nextMastName: kotlin.String? = null) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("bearerAuth")

        // A MissionAndRecipeDoc object is the body. A null document is not rejected here and
        // passes to jsonRequest as is.
        val localVariableBody = missionAndRecipeDoc
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                if (ownerName != null) put("ownerName", listOf(ownerName.toString()))
                // This uses lineName like createMission, whereas uploadMissionJsonFile uses
                // lineSimpleName for the same slot.
                if (lineName != null) put("lineName", listOf(lineName.toString()))
                if (projectSuffix != null) put("projectSuffix", listOf(projectSuffix.toString()))
                if (mastName != null) put("mastName", listOf(mastName.toString()))
                if (nextMastName != null) put("nextMastName", listOf(nextMastName.toString()))
                if (missionSuffix != null) put("missionSuffix", listOf(missionSuffix.toString()))
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.POST,
            "/uploadMissionJson2",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // jsonRequest carries the document; the six query parameters go with it on the same POST.
        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // fall back to the class alone if the full type cannot be resolved
        val localVariableType: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        // The Unit result means this function exposes no response model.
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(Unit::class, localVariableType)))
    }

    /**
     * @param nextMastName  (optional)
     * @return Unit
     */
    open suspend fun uploadMissionJsonFile(ownerName: kotlin.String?, lineSimpleName: kotlin.String?, projectSuffix: kotlin.String?, mastName: kotlin.String?, missionSuffix: kotlin.String?, body: OctetByteArray?, nextMastName: kotlin.String? = null) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("bearerAuth")

        // Raw bytes are sent instead of a MissionAndRecipeDoc, which is what separates this upload
        // from uploadMissionJson2.
        val localVariableBody = body
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                if (ownerName != null) put("ownerName", listOf(ownerName.toString()))
                // lineSimpleName is the key here; callers switching from uploadMissionJson2 must
                // keep the two keys apart.
                if (lineSimpleName != null) put("lineSimpleName", listOf(lineSimpleName.toString()))
                if (projectSuffix != null) put("projectSuffix", listOf(projectSuffix.toString()))
                if (mastName != null) put("mastName", listOf(mastName.toString()))
                if (nextMastName != null) put("nextMastName", listOf(nextMastName.toString()))
                if (missionSuffix != null) put("missionSuffix", listOf(missionSuffix.toString()))
            }
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<Unit>(
            RequestMethod.POST,
            "/uploadMissionJsonFile",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // The byte body also goes through jsonRequest, the same as the object bodies in this
        // class.
        val localVariableResponse = jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )
        // fall back to the class alone if the full type cannot be resolved
        val localVariableType: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        // As with the other uploads, the result is typed as Unit.
        return HttpResponse(localVariableResponse, TypedBodyProvider(TypeInfo(Unit::class, localVariableType)))
    }
}
