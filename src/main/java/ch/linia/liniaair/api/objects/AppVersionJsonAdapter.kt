/*
 * Converts AppVersion to and from a JSON object with the keys versionCode and versionName, using
 * Moshi's int and String adapters for the values. Reading matches each name by its index in the
 * options table and skips unknown keys. It fails if either key is missing or holds a JSON null.
 * Writing emits both keys in a fixed order.
 */
package ch.linia.liniaair.api.objects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppVersionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppVersion>() {
    /**
     * selectName returns a name's position in this table, so the order must match the when
     * branches in fromJson: versionCode is 0 and versionName is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("versionCode",
            "versionName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "versionCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "versionName")

    override fun toString(): String = "GeneratedJsonAdapter(AppVersion)"

    override fun fromJson(reader: JsonReader): AppVersion {
        // These nullable locals record which keys were seen; if a key appears twice, its later
        // value wins.
        var versionCode: Int? = null
        var versionName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key raises an error at once rather than being stored.
                0 -> versionCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "versionCode", "versionCode", reader)
                1 -> versionName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "versionName", "versionName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only after the whole object has been read; for example,
        // {"versionName":"1.2"} fails here on versionCode.
        return AppVersion(
            versionCode = versionCode ?: throw Util.missingProperty("versionCode",
                    "versionCode", reader),
            versionName = versionName ?: throw Util.missingProperty("versionName", "versionName",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AppVersion?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are always written in this order, whatever order the input had.
        writer.name("versionCode")
        intAdapter.toJson(writer, value.versionCode)
        writer.name("versionName")
        stringAdapter.toJson(writer, value.versionName)
        writer.endObject()
    }
}
