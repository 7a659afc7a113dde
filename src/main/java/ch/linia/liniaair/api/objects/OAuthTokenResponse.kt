/*
 * Holds the fields of an OAuth token response; every field is nullable, so any of them may be
 * absent.
 */
package ch.linia.liniaair.api.objects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OAuthTokenResponse(
        val access_token: String?,
        val token_type: String?,
        val expires_in: Int?,
        val refresh_token: String?,
        val id_token: String?)
