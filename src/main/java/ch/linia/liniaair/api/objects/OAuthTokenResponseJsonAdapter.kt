/*
 * Reads and writes OAuthTokenResponse as a JSON object with five snake_case keys. Names are
 * matched by their position in the options table. The four string fields share one nullable String
 * adapter, and expires_in uses a nullable Int adapter. Unlike AppVersion, no key is required and a
 * JSON null is accepted, so a missing or null key leaves that property null. Writing emits the
 * five keys in a fixed order and passes null values on to the writer.
 */
package ch.linia.liniaair.api.objects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OAuthTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OAuthTokenResponse>() {
    /**
     * This order sets the indices 0 to 4 used in fromJson; for example, expires_in is index 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token",
            "token_type", "expires_in", "refresh_token", "id_token")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "access_token")

    /**
     * javaObjectType is the boxed Integer type, so the adapter can yield null, whereas
     * Int::class.java in AppVersion is the primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "expires_in")

    override fun toString(): String = "GeneratedJsonAdapter(OAuthTokenResponse)"

    override fun fromJson(reader: JsonReader): OAuthTokenResponse {
        // Each local starts null and stays null unless its key is read; a repeated key keeps its
        // last value.
        var access_token: String? = null
        var token_type: String? = null
        var expires_in: Int? = null
        var refresh_token: String? = null
        var id_token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> access_token = nullableStringAdapter.fromJson(reader)
                1 -> token_type = nullableStringAdapter.fromJson(reader)
                2 -> expires_in = nullableIntAdapter.fromJson(reader)
                3 -> refresh_token = nullableStringAdapter.fromJson(reader)
                4 -> id_token = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"access_token":"a","expires_in":3600} yields null for token_type,
        // refresh_token and id_token.
        return OAuthTokenResponse(
            access_token = access_token,
            token_type = token_type,
            expires_in = expires_in,
            refresh_token = refresh_token,
            id_token = id_token
        )
    }

    override fun toJson(writer: JsonWriter, value: OAuthTokenResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        nullableStringAdapter.toJson(writer, value.access_token)
        writer.name("token_type")
        nullableStringAdapter.toJson(writer, value.token_type)
        writer.name("expires_in")
        nullableIntAdapter.toJson(writer, value.expires_in)
        writer.name("refresh_token")
        nullableStringAdapter.toJson(writer, value.refresh_token)
        writer.name("id_token")
        nullableStringAdapter.toJson(writer, value.id_token)
        writer.endObject()
    }
}
