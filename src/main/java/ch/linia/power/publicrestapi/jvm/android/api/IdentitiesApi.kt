/*
 * Wraps the identity, role-assignment and project-assignment endpoints of a remote HTTP API in
 * suspend functions built on the shared ApiClient. Each call builds a RequestConfig with the verb,
 * the path, an optional query map and an auth flag, and sends it through an inherited helper.
 * jsonRequest is used when a model object travels as a JSON body, and request with EmptyContent
 * when all inputs go in the query string. Each call passes the auth name "bearerAuth" and wraps
 * the raw response in HttpResponse with a TypedBodyProvider for the expected body type. The class
 * holds no state of its own beyond what ApiClient keeps.
 */
package ch.linia.power.publicrestapi.jvm.android.api

import ch.linia.power.publicrestapi.jvm.android.model.IdentityDoc
import ch.linia.power.publicrestapi.jvm.android.model.ProjectIdsDoc
import ch.linia.power.publicrestapi.jvm.android.model.RoleAssignmentDoc
import ch.linia.power.publicrestapi.jvm.android.model.RoleIdentificationDoc
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import org.openapitools.client.infrastructure.ApiClient
import org.openapitools.client.infrastructure.HttpResponse
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.TypedBodyProvider
import org.openapitools.client.infrastructure.map

/**
 * Declared open, along with every endpoint method, so subclasses or test doubles can override
 * single calls.
 */
open class IdentitiesApi : ApiClient {
    /**
     * Lets ApiClient build its own HttpClient from an optional engine and config block; the
     * default base URL points at localhost, so real callers normally pass their server's URL.
     */
    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = JSON_DEFAULT,
    ) : super(baseUrl = baseUrl, httpClientEngine = httpClientEngine, httpClientConfig = httpClientConfig, jsonSerializer = jsonSerializer)

    /**
     * Reuses a caller-owned HttpClient; only the base URL and client are forwarded, so the JSON
     * settings are whatever ApiClient applies for this path.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient,
    ) : super(baseUrl = baseUrl, httpClient = httpClient)

    /**
     * Creates an identity
     *
     * @param identityDoc  (optional)
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun createIdentity(identityDoc: IdentityDoc? = null): HttpResponse<Unit> {
        // No query map is set here because the identity travels as the JSON body given to
        // jsonRequest below.
        @Suppress("UNUSED_VARIABLE")
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.POST,
            "/createIdentity",
            headers = mutableMapOf(),
            requiresAuthentication = true,
        )

        // jsonRequest serialises identityDoc as the body, and "bearerAuth" names the auth scheme
        // applied to the request.
        val localVariableResponse = jsonRequest(localVariableConfig, identityDoc, listOf("bearerAuth"))
        // Typed as Unit because the endpoint's reply carries no value the caller needs.
        return HttpResponse(localVariableResponse, TypedBodyProvider<Unit>(typeInfo<Unit>()))
    }
    /**
     * Deletes an identity.
     *
     * @param email  (optional)
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun deleteIdentity(email: String?): HttpResponse<Unit> {
        @Suppress("UNUSED_VARIABLE")
        val localVariableBody = EmptyContent
        @Suppress("UNUSED_VARIABLE")
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                email?.let { this["email"] = listOf(email.toString()) }
            }
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.POST,
            "/deleteIdentity",
            query = localVariableQuery,
            headers = mutableMapOf(),
            requiresAuthentication = true,
        )

        // Sent as a POST with EmptyContent, since the only input travels in the query string.
        val localVariableResponse = request<Any?>(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = listOf("bearerAuth")
        )
        return HttpResponse(localVariableResponse, TypedBodyProvider<Unit>(typeInfo<Unit>()))
    }

    /**
     * Deletes a role assignment.
     *
     * @param roleIdentificationDoc  (optional)
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun deleteRoleAssignment(roleIdentificationDoc: RoleIdentificationDoc?): HttpResponse<Unit> {
        @Suppress("UNUSED_VARIABLE")
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.POST,
            "/deleteRoleAssignment",
            headers = mutableMapOf(),
            requiresAuthentication = true,
        )

        // Follows the createIdentity pattern: the role identification is the JSON body and the
        // path alone selects the action.
        val localVariableResponse = jsonRequest(localVariableConfig, roleIdentificationDoc, listOf("bearerAuth"))
        return HttpResponse(localVariableResponse, TypedBodyProvider<Unit>(typeInfo<Unit>()))
    }

    /**
     * returns all identities.
     *
     * @return kotlin.collections.List<IdentityDoc>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getAllIdentities(): HttpResponse<List<IdentityDoc>> {
        @Suppress("UNUSED_VARIABLE")
        val localVariableBody = EmptyContent
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/getAllIdentities",
            headers = mutableMapOf(),
            requiresAuthentication = true,
        )

        val localVariableResponse = request<Any?>(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = listOf("bearerAuth")
        )
        // The body is decoded as the private wrapper through its own serializer, and map then
        // unwraps it, so callers see a plain List<IdentityDoc>.
        return HttpResponse(
            localVariableResponse,
            TypedBodyProvider<GetAllIdentitiesResponse>(typeInfo<GetAllIdentitiesResponse>())
        ).map { value }
    }

    /**
     * Ties the wrapper to its companion serializer, so the decoding named in TypedBodyProvider
     * goes through the explicit list serializer below.
     */
    @Serializable(with = GetAllIdentitiesResponse.Companion::class)
    private class GetAllIdentitiesResponse(val value: List<IdentityDoc>) {
        /**
         * Delegates all work to a list serializer, so the wrapper has no JSON shape of its own:
         * the wire format is a bare array.
         */
        companion object : KSerializer<GetAllIdentitiesResponse> {
            private val serializer: KSerializer<List<IdentityDoc>> = ListSerializer(IdentityDoc.serializer())
            /**
             * Reusing the list's descriptor makes the wrapper indistinguishable from
             * List<IdentityDoc> to the JSON format.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor
            override fun serialize(encoder: Encoder, value: GetAllIdentitiesResponse) = serializer.serialize(encoder, value.value)
            /**
             * A body such as [{...},{...}] becomes a wrapper holding two IdentityDoc items;
             * serialize writes the inner list back out unwrapped in the same way.
             */
            override fun deserialize(decoder: Decoder): GetAllIdentitiesResponse = GetAllIdentitiesResponse(serializer.deserialize(decoder))
        }
    }

    /**
     * List all assigned projects for an identity.
     *
     * @param email  (optional)
     * @param organisation  (optional)
     * @return ProjectIdsDoc
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getAllProjectAssignments(email: String?, organisation: String?): HttpResponse<ProjectIdsDoc> {
        @Suppress("UNUSED_VARIABLE")
        val localVariableBody = EmptyContent
        @Suppress("UNUSED_VARIABLE")
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // Each filter is added only when non-null; with only organisation "x" given, the
                // query holds just {"organisation": ["x"]}.
                email?.let { this["email"] = listOf(email.toString()) }
                organisation?.let { this["organisation"] = listOf(organisation.toString()) }
            }
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.GET,
            "/getAllProjectAssignments",
            query = localVariableQuery,
            headers = mutableMapOf(),
            requiresAuthentication = true,
        )

        val localVariableResponse = request<Any?>(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = listOf("bearerAuth")
        )
        // The response body is decoded directly as a ProjectIdsDoc.
        return HttpResponse(localVariableResponse, TypedBodyProvider<ProjectIdsDoc>(typeInfo<ProjectIdsDoc>()))
    }
    /**
     * Set all projects for an identity.
     *
     * @param email  (optional)
     * @param organisation  (optional)
     * @param projectIdsDoc  (optional)
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun setAllProjectAssignments(email: String?, organisation: String?, projectIdsDoc: ProjectIdsDoc?): HttpResponse<Unit> {
        // Combines query parameters that pick the identity with a JSON body that holds the project
        // list.
        @Suppress("UNUSED_VARIABLE")
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // Null email or organisation is omitted from the query, as in
                // getAllProjectAssignments.
                email?.let { this["email"] = listOf(email.toString()) }
                organisation?.let { this["organisation"] = listOf(organisation.toString()) }
            }
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.POST,
            "/setAllProjectAssignments",
            query = localVariableQuery,
            headers = mutableMapOf(),
            requiresAuthentication = true,
        )

        // jsonRequest sends projectIdsDoc as the body while the query map rides in the config.
        val localVariableResponse = jsonRequest(localVariableConfig, projectIdsDoc, listOf("bearerAuth"))
        return HttpResponse(localVariableResponse, TypedBodyProvider<Unit>(typeInfo<Unit>()))
    }

    /**
     * create or replace a role assignment
     *
     * @param roleAssignmentDoc  (optional)
     * @return RoleAssignmentDoc
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun upsertRoleAssignment(roleAssignmentDoc: RoleAssignmentDoc?): HttpResponse<RoleAssignmentDoc> {
        @Suppress("UNUSED_VARIABLE")
        val localVariableConfig = RequestConfig<Any?>(
            RequestMethod.POST,
            "/upsertRoleAssignment",
            headers = mutableMapOf(),
            requiresAuthentication = true,
        )

        val localVariableResponse = jsonRequest(localVariableConfig, roleAssignmentDoc, listOf("bearerAuth"))
        // Unlike the other POST calls, the reply is decoded as a RoleAssignmentDoc, giving the
        // caller the assignment as the server returns it.
        return HttpResponse(localVariableResponse, TypedBodyProvider<RoleAssignmentDoc>(typeInfo<RoleAssignmentDoc>()))
    }
}
