package org.openapitools.client.infrastructure

import io.ktor.client.call.body
import io.ktor.http.isSuccess
import io.ktor.util.reflect.TypeInfo

/**
 * A Ktor response with the decoder of its body; [body] reads the body when first asked.
 */
open class HttpResponse<T>(val response: io.ktor.client.statement.HttpResponse, val provider: BodyProvider<T>) {
    val status: Int = response.status.value
    val success: Boolean = response.status.isSuccess()

    suspend fun body(): T = provider.body(response)
}

interface BodyProvider<T> {
    suspend fun body(response: io.ktor.client.statement.HttpResponse): T
}

/**
 * Decodes through the client's plugins (JSON models, String, Unit); octet bodies are read as bytes.
 */
class TypedBodyProvider<T>(private val type: TypeInfo) : BodyProvider<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun body(response: io.ktor.client.statement.HttpResponse): T =
        if (type.type == OctetByteArray::class) OctetByteArray(response.body<ByteArray>()) as T
        else response.body(type)
}

/** Raw bytes of an octet-stream body, sent or received. */
class OctetByteArray(val value: ByteArray)

/** The same response with its body passed through [block]; the body is both receiver and argument. */
fun <T, V> HttpResponse<T>.map(block: T.(T) -> V): HttpResponse<V> =
    HttpResponse(response, object : BodyProvider<V> {
        override suspend fun body(response: io.ktor.client.statement.HttpResponse): V =
            provider.body(response).let { it.block(it) }
    })
