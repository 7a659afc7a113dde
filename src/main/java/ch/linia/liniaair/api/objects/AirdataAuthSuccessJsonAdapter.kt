/*
 * Converts AirdataAuthSuccess to and from JSON with Moshi's streaming reader and writer. It hands
 * the status string to a String adapter taken from the Moshi instance. Reading requires a non-null
 * status and skips every other key, while writing emits that single field.
 */
package ch.linia.liniaair.api.objects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AirdataAuthSuccessJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AirdataAuthSuccess>() {
    /**
     * Index 0 matches "status", and selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "status")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AirdataAuthSuccess").append(')')
    }

    override fun fromJson(reader: JsonReader): AirdataAuthSuccess {
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws, and a repeated status key overwrites the earlier
                // value.
                0 -> status = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If status never appeared, construction fails with a missing-property error naming the
        // field.
        return AirdataAuthSuccess(
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AirdataAuthSuccess?) {
        // Null input is rejected, so nullable output needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
