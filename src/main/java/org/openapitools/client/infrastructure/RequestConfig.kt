package org.openapitools.client.infrastructure

/**
 * What one call sends: method, path below the base URL, headers and query parameters.
 */
data class RequestConfig<T>(
    val method: RequestMethod,
    val path: String,
    val headers: MutableMap<String, String> = mutableMapOf(),
    val query: MutableMap<String, List<String>> = mutableMapOf(),
    val requiresAuthentication: Boolean,
    val body: T? = null,
)

enum class RequestMethod {
    GET, POST
}
