/*
 * Parsed authentication reply that succeeds only when status is exactly "success".
 */
package ch.linia.liniaair.api.objects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AirdataAuthSuccess (
    val status: String
) {
    fun succeeded(): Boolean {
        return status == "success"
    }
}
