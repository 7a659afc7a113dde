/*
 * Wraps the server's login, logout, token-renewal and user-flow endpoints as suspend calls on the
 * inherited ApiClient. Every method follows one path: it puts only its non-null arguments into a
 * query map, leaves headers empty, sends an empty body, asks for the "bearerAuth" scheme, passes
 * all of this to the inherited request function, and wraps the raw reply in an HttpResponse typed
 * as String or Unit. The class holds no fields of its own, and nothing here enforces an order of
 * calls.
 */
package ch.linia.power.publicrestapi.jvm.android.api

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json
import org.openapitools.client.infrastructure.ApiClient
import org.openapitools.client.infrastructure.HttpResponse
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.TypedBodyProvider

/**
 * Both the class and every method are open, so a subclass can replace a single endpoint and keep
 * the rest.
 */
open class LoginApi :
    ApiClient {

    constructor(
        baseUrl: kotlin.String = "http://localhost",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer : Json = ApiClient.JSON_DEFAULT,
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Reuses an HttpClient the caller already owns. This constructor has no default base URL.
     */
    constructor(
        baseUrl: kotlin.String,
        httpClient: HttpClient
    ) : super(baseUrl, httpClient)

    /**
     * Sends GET /buildin/login and types the reply body as String, whereas most other endpoints
     * here yield Unit.
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun buildinLogin(target: kotlin.String? = null) : HttpResponse<kotlin.String> {
        // Lists the auth scheme names that request should apply. Every method in this class passes
        // the same single name.
        val localVariableAuthNames = listOf<kotlin.String>("bearerAuth")
        // A GET carries no payload, so the body is Ktor's EmptyContent rather than null.
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        // A null target leaves the key out entirely, so no empty parameter is sent. For example,
        // buildinLogin("home") sends ?target=home, while buildinLogin() sends no query string.
        if (target != null) {
            localVariableQuery["target"] = kotlin.collections.listOf(target.toString())
        }
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        // The config is typed Any? to match the untyped empty body. requiresAuthentication is true
        // even though these are login endpoints.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.GET,
            "/buildin/login",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // Suspends until the inherited ApiClient has sent the request and received the raw
        // response.
        val localVarResponse = request(
            localVariableConfig, localVariableBody, localVariableAuthNames
        )

        // The TypedBodyProvider, built from typeInfo<String>, tells the HttpResponse which type to
        // decode the body into when it is read.
        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<kotlin.String>()))

    }

    /**
     * Identical to buildinLogin except for the path /entra/login and a Unit body type.
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun entraLogin(target: kotlin.String? = null) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<kotlin.String>("bearerAuth")
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        if (target != null) {
            localVariableQuery["target"] = kotlin.collections.listOf(target.toString())
        }
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.GET,
            "/entra/login",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig, localVariableBody, localVariableAuthNames
        )

        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<Unit>()))

    }

    /**
     * Each of the five parameters is optional and is added on its own. Any combination, including
     * none, yields a valid request to /entra/reply.
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun entraReply(code: kotlin.String? = null, error: kotlin.String? = null, errorDescription: kotlin.String? = null, errorUri: kotlin.String? = null, state: kotlin.String? = null) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<kotlin.String>("bearerAuth")
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        if (code != null) {
            localVariableQuery["code"] = kotlin.collections.listOf(code.toString())
        }
        if (error != null) {
            localVariableQuery["error"] = kotlin.collections.listOf(error.toString())
        }
        // The wire key is error_description in snake case. Renaming the Kotlin parameter does not
        // change what the server receives, and the same holds for error_uri.
        if (errorDescription != null) {
            localVariableQuery["error_description"] = kotlin.collections.listOf(errorDescription.toString())
        }
        if (errorUri != null) {
            localVariableQuery["error_uri"] = kotlin.collections.listOf(errorUri.toString())
        }
        if (state != null) {
            localVariableQuery["state"] = kotlin.collections.listOf(state.toString())
        }
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.GET,
            "/entra/reply",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig, localVariableBody, localVariableAuthNames
        )

        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<Unit>()))

    }

    /**
     * Same shape as entraLogin, but it targets the plain /login path.
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun login(target: kotlin.String? = null) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<kotlin.String>("bearerAuth")
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        if (target != null) {
            localVariableQuery["target"] = kotlin.collections.listOf(target.toString())
        }
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.GET,
            "/login",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig, localVariableBody, localVariableAuthNames
        )

        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<Unit>()))

    }

    /**
     * Takes no arguments, so the query map stays empty and the request is a bare authenticated GET
     * /logout.
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun logout() : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<kotlin.String>("bearerAuth")
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.GET,
            "/logout",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig, localVariableBody, localVariableAuthNames
        )

        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<Unit>()))

    }

    /**
     * Renew is the only POST in this class. It still sends EmptyContent, and its reply body is
     * typed as String.
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun renew() : HttpResponse<kotlin.String> {
        val localVariableAuthNames = listOf<kotlin.String>("bearerAuth")
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        // Keep POST here. Changing it to GET would make the request differ from the method the
        // other calls use for this endpoint's path.
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.POST,
            "/renew",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig, localVariableBody, localVariableAuthNames
        )

        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<kotlin.String>()))

    }

    /**
     * The path is /entra/userflow even though the method name carries no entra prefix. The target
     * parameter is handled exactly as in login.
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun userflow(target: kotlin.String? = null) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<kotlin.String>("bearerAuth")
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<kotlin.String, kotlin.collections.List<kotlin.String>>()
        if (target != null) {
            localVariableQuery["target"] = kotlin.collections.listOf(target.toString())
        }
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            RequestMethod.GET,
            "/entra/userflow",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(
            localVariableConfig, localVariableBody, localVariableAuthNames
        )

        // Yields Unit, so any body the server sends is not decoded into a value.
        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<Unit>()))

    }

}
