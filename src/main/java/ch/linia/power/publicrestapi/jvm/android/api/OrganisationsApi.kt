/*
 * Builds and sends the HTTP calls that add, delete and list organisations through the request
 * helpers inherited from ApiClient. Each method follows the same steps: it names the bearerAuth
 * scheme, picks a body, fills query and header maps, describes the call in a RequestConfig and
 * then wraps the raw Ktor response in a typed HttpResponse. The instance keeps no state of its own
 * beyond what the base class holds, so the methods may be called in any order.
 */
package ch.linia.power.publicrestapi.jvm.android.api

import ch.linia.power.publicrestapi.jvm.android.model.OrganisationDoc
import ch.linia.power.publicrestapi.jvm.android.model.OrganisationDraftDoc
import ch.linia.power.publicrestapi.jvm.android.model.OrganisationsDoc

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent

import kotlinx.serialization.json.Json

import org.openapitools.client.infrastructure.ApiClient
import org.openapitools.client.infrastructure.HttpResponse
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.TypedBodyProvider

/**
 * Declared open, as are its methods, so a subclass can override any single call.
 */
open class OrganisationsApi : ApiClient {

    /**
     * Lets the base class build its own client from an optional engine and configuration; with no
     * arguments it targets localhost with the default JSON settings.
     */
    constructor(
        baseUrl: String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT,
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Reuses an HttpClient the caller already owns instead of building a new one.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient,
    ) : super(baseUrl, httpClient)

    /**
     * Adds a new organisation. Requires authentication.
     *
     * @param organisationDraftDoc
     * @return [OrganisationDoc]
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun addOrganisation(organisationDraftDoc: OrganisationDraftDoc) : HttpResponse<OrganisationDoc> {

        // Passed along with requiresAuthentication = true so that the bearer credentials are
        // attached to the call.
        val localVariableAuthNames = listOf("bearerAuth")

        // This is the only method with a real body, so it goes through jsonRequest, while the
        // other two pass EmptyContent to request.
        val localVariableBody = organisationDraftDoc

        // Both maps stay empty, so the call carries no query parameters and no extra headers.
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.POST,
            "/addOrganisation",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)

        // No body is read here; the provider typed to OrganisationDoc is kept with the response so
        // the caller decodes it later.
        return HttpResponse<OrganisationDoc>(response, TypedBodyProvider(io.ktor.util.reflect.typeInfo<OrganisationDoc>() as io.ktor.util.reflect.TypeInfo))
    }

    /**
     * Deletes an organisation by name. Requires authentication.
     *
     * @param organisation The name of the organisation to delete. (optional)
     * @return [Unit]
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun deleteOrganisation(organisation: kotlin.String?) : HttpResponse<Unit> {

        val localVariableAuthNames = listOf("bearerAuth")

        val localVariableBody = EmptyContent

        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        // The parameter is added only when it is non-null: "north" gives ?organisation=north,
        // while null sends the call with no query at all.
        organisation?.apply { localVariableQuery["organisation"] = listOf("$organisation") }
        val localVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()

        // Deletion is sent as a POST to its own path, with the name in the query rather than in
        // the body.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.POST,
            "/deleteOrganisation",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response: io.ktor.client.statement.HttpResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        // Typed as Unit because the method's signature promises no decoded body.
        return HttpResponse<Unit>(response, TypedBodyProvider(io.ktor.util.reflect.typeInfo<Unit>() as io.ktor.util.reflect.TypeInfo))
    }

    /**
     * Retrieves all organisations. Requires authentication.
     *
     * @return [OrganisationsDoc]
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getAllOrganisations() : HttpResponse<OrganisationsDoc> {

        val localVariableAuthNames = listOf("bearerAuth")

        val localVariableBody = EmptyContent

        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()

        // A plain GET with no parameters, so every call asks for the full list.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.GET,
            "/getAllOrganisations",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val response: io.ktor.client.statement.HttpResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse<OrganisationsDoc>(response, TypedBodyProvider(io.ktor.util.reflect.typeInfo<OrganisationsDoc>() as io.ktor.util.reflect.TypeInfo))
    }
}
