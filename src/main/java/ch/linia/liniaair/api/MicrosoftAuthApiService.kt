/*
 * Exchanges an authorization code and PKCE code verifier for an OAuthTokenResponse through a
 * Retrofit form-encoded POST to the relative "token" path.
 */
package ch.linia.liniaair.api

import ch.linia.liniaair.api.objects.OAuthTokenResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MicrosoftAuthApiService {
    /**
     * Parameters become form fields; grantType defaults to "authorization_code", so callers
     * usually pass only the other four.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun token(
        @Field("client_id") client_id: String,
        @Field("code") authorizationCode: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("grant_type") grantType: String = "authorization_code",
    ): OAuthTokenResponse
}
