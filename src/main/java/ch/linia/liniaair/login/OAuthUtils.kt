/*
 * Builds an OAuth 2.0 authorization-code login with PKCE against one of two Microsoft identity
 * endpoints, chosen by userFlow. createLoginURL returns the authorize URL together with the code
 * verifier. The caller must keep that verifier and later pass it, with the returned authorization
 * code and the same userFlow, to getToken. logoutUrl targets the same base, and getClaimFromJWT
 * reads one claim from a token payload without checking its signature.
 */
package ch.linia.liniaair.login

import android.net.Uri
import ch.linia.liniaair.api.MicrosoftAuthApiService
import ch.linia.liniaair.api.serverUrl
import ch.linia.liniaair.api.objects.OAuthTokenResponse
import com.google.gson.JsonParser
import com.squareup.moshi.Moshi
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber

/**
 * Unpadded base64url of a SHA-256 digest, as the S256 PKCE method requires; a 32-byte digest
 * always encodes to 43 characters.
 */
fun sha256Base64Url(input: String): String {
    val digest = MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8))
    return Base64.getUrlEncoder().withoutPadding().encodeToString(digest)
}

/**
 * Both literal bases end in '/', which Retrofit needs for getToken's baseUrl and which lets
 * "authorize" and "logout" be appended directly.
 */
private fun base(userFlow: Boolean): String{
    return serverUrl(if(userFlow)
        "https://sampletenant.b2clogin.example/sampletenant.onmicrosoft.example/b2c_1_az-prod-app/oauth2/v2.0/"
    else
        "https://login.microsoftonline.com/TENANT_ID_PLACEHOLDER/oauth2/v2.0/")
}

fun createLoginURL(userFlow: Boolean): LoginData {
    val scopes = listOf("openid", "offline_access", "profile").joinToString(" ")

    // Step 1: Generate PKCE code verifier
    val codeVerifier = ByteArray(32)
    val secureRandom = SecureRandom()
    // 32 random bytes encode to a 43-character unpadded base64url verifier, the minimum length
    // PKCE allows.
    secureRandom.nextBytes(codeVerifier)
    val codeVerifierBase64 =
        Base64.getUrlEncoder().withoutPadding().encodeToString(codeVerifier)

    // Step 2: Generate PKCE code challenge
    val codeChallenge = sha256Base64Url(codeVerifierBase64)
    // The challenge hashes the encoded verifier string rather than the raw bytes, because the
    // server recomputes it from the verifier string. Spaces in scope become %20, giving
    // openid%20offline_access%20profile.
    val loginUrl = base(userFlow) +
            "authorize?" +
            "client_id=CLIENT_ID_PLACEHOLDER" +
            "&redirect_uri=msauth://ch.linia.liniaair/SIGNATURE_HASH_PLACEHOLDER" +
            "&response_type=code" +
            "&scope=" + scopes.replace(" ", "%20") +
            "&code_challenge=" + codeChallenge +
            "&code_challenge_method=S256"
    Timber.d(loginUrl)
    // The verifier is returned because the token exchange must send this exact value.
    return LoginData(loginUrl, codeVerifierBase64)
}

/**
 * The hint is percent-encoded, and the parameter is left out entirely when it is null.
 */
fun logoutUrl(login_hint: String?, userFlow: Boolean): Uri{
    val loginUrl =
        base(userFlow) +
                "logout" +
                "?post_logout_redirect_uri=msauth://ch.linia.liniaair/SIGNATURE_HASH_PLACEHOLDER" +
                if (login_hint != null) "&logout_hint=${Uri.encode(login_hint)}" else ""
    return Uri.parse(loginUrl)
}

fun String.getClaimFromJWT(claim: String) : String? {
    return try {
        // Split the token into parts
        val parts = split(".")
        // A string with no '.' throws here. A missing claim makes asString throw as well. Both
        // cases end in the catch and return null.
        val payloadPart = parts[1]

        // Decode the payload part (Base64 url decode)
        val payload = String(Base64.getUrlDecoder().decode(payloadPart.toByteArray(charset("UTF-8"))), charset("UTF-8"))

        // Parse the payload as JSON
        val jsonObject = JsonParser.parseString(payload).asJsonObject

        // Retrieve the requested claim
        jsonObject.get(claim).asString
    } catch (e: Exception) {
        Timber.d(e)
        null
    }
}

suspend fun getToken(authorization_code: String, codeVerifier: String, userFlow: Boolean): OAuthTokenResponse?{
    val retrofit = Retrofit.Builder()
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .baseUrl(base(userFlow))
        .client(
            OkHttpClient.Builder()
                .addInterceptor(
                    HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)
                )
                .callTimeout(15, TimeUnit.SECONDS)
                .build()
        )
        .build()

    return try{
        // Any failure, including the 15-second callTimeout, is logged and yields null instead of
        // propagating.
        retrofit.create(MicrosoftAuthApiService::class.java).token(
            "CLIENT_ID_PLACEHOLDER",
            authorization_code,
        "msauth://ch.linia.liniaair/SIGNATURE_HASH_PLACEHOLDER",
        codeVerifier
        )
    }catch (e: Exception){
        Timber.d(e)
        null
    }
}
