/*
 * Sends one HTTP call per RequestConfig through a Ktor HttpClient against a fixed base URL. The
 * client is either handed in ready-made or built by clientOf, which always installs JSON content
 * negotiation with the given Json before applying the caller's own configuration. request copies
 * the config's path, method, query values and headers onto the Ktor request, then chooses how to
 * send the body from its runtime type. jsonRequest only changes the default body and delegates to
 * request.
 */
package org.openapitools.client.infrastructure

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.ByteArrayContent
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import io.ktor.util.reflect.TypeInfo
import kotlinx.serialization.json.Json

/**
 * Base of the generated API classes: sends a [RequestConfig] to [baseUrl] through Ktor. Bearer
 * credentials are not handled here; the caller's client (engine interceptor or default request)
 * adds them.
 */
open class ApiClient(private val baseUrl: String, private val httpClient: HttpClient) {

    /**
     * Builds the client with clientOf; a null engine lets Ktor pick its default engine.
     */
    constructor(
        baseUrl: String,
        httpClientEngine: HttpClientEngine?,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)?,
        jsonSerializer: Json,
    ) : this(baseUrl, clientOf(httpClientEngine, httpClientConfig, jsonSerializer))

    protected suspend fun <T> request(
        requestConfig: RequestConfig<T>,
        body: Any? = EmptyContent,
        authNames: List<String>,
    ): io.ktor.client.statement.HttpResponse = httpClient.request {
        // Only trailing slashes of the base are cut, so the path supplies the separator, e.g. base
        // ".../api/" and path "/items" give ".../api/items".
        url(baseUrl.trimEnd('/') + requestConfig.path)
        // The enum name is parsed as an HTTP method, e.g. POST becomes HttpMethod.Post.
        method = HttpMethod.parse(requestConfig.method.name)
        // Each value adds its own parameter under the same key, e.g. "ids" to ["1", "2"] gives
        // ids=1&ids=2; an empty list adds none.
        requestConfig.query.forEach { (key, values) -> values.forEach { parameter(key, it) } }
        requestConfig.headers.forEach { (key, value) -> header(key, value) }
        // null and EmptyContent send no body and set no content type; raw bytes go out as
        // octet-stream without JSON encoding.
        when (body) {
            null, is EmptyContent -> Unit
            is OctetByteArray -> setBody(ByteArrayContent(body.value, ContentType.Application.OctetStream))
            else -> {
                contentType(ContentType.Application.Json)
                // The serializer is chosen from the body's runtime class, not from a declared
                // type.
                setBody(body, TypeInfo(body::class))
            }
        }
    }

    /**
     * Defaults the body to null, which request treats like EmptyContent, so both send no body when
     * none is given.
     */
    protected suspend fun <T> jsonRequest(
        requestConfig: RequestConfig<T>,
        body: Any? = null,
        authNames: List<String>,
    ): io.ktor.client.statement.HttpResponse = request(requestConfig, body, authNames)

    companion object {
        // Unknown keys in a response are skipped instead of failing the decode.
        val JSON_DEFAULT: Json = Json { ignoreUnknownKeys = true }

        private fun clientOf(
            engine: HttpClientEngine?,
            config: ((HttpClientConfig<*>) -> Unit)?,
            json: Json,
        ): HttpClient {
            // The JSON plugin is installed first and the caller's config runs after it, so the
            // caller can add to the client's setup.
            val setup: HttpClientConfig<*>.() -> Unit = {
                install(ContentNegotiation) { json(json) }
                config?.invoke(this)
            }
            return if (engine == null) HttpClient(setup) else HttpClient(engine, setup)
        }
    }
}
