/*
 * Converts AirdataUploadStatus to and from JSON with Moshi's streaming API. A single String
 * adapter from the Moshi instance handles both fields. Reading matches keys by index, skips
 * unknown ones and demands both values, and writing always emits status first and job_id second.
 */
package ch.linia.liniaair.api.objects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AirdataUploadStatusJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AirdataUploadStatus>() {
    /**
     * selectName returns 0 for "status", 1 for "job_id" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "job_id")

    /**
     * Shared by both fields, since each is a plain String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "status")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AirdataUploadStatus").append(')')
    }

    override fun fromJson(reader: JsonReader): AirdataUploadStatus {
        var status: String? = null
        var job_id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either field throws immediately, and a duplicate key keeps the
                // later value.
                0 -> status = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("status", "status", reader)
                1 -> job_id = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("job_id", "job_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys may arrive in any order, but if either one is absent a missing-property error is
        // thrown here.
        return AirdataUploadStatus(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            job_id = job_id ?: throw Util.missingProperty("job_id", "job_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AirdataUploadStatus?) {
        // Throws for null, so nullable values must go through nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("job_id")
        stringAdapter.toJson(writer, value_.job_id)
        writer.endObject()
    }
}
