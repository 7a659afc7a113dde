/*
 * Converts LINIADownloadInfo to and from JSON with Moshi, reading and writing both string fields
 * through one shared String adapter. Reading matches each name against the options list, so the
 * branches in fromJson depend on that list's order, and unknown names are skipped.
 */
package ch.linia.liniaair.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LINIADownloadInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LINIADownloadInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mastOrSpan", "missionName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mastOrSpan")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LINIADownloadInfo").append(')')
    }

  override fun fromJson(reader: JsonReader): LINIADownloadInfo {
    var mastOrSpan: String? = null
    var missionName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index in options, 0 for mastOrSpan and 1 for missionName, or -1 for
      // any other name.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull, whereas an absent key fails only
        // after endObject, with missingProperty.
        0 -> mastOrSpan = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("mastOrSpan", "mastOrSpan", reader)
        1 -> missionName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("missionName", "missionName", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LINIADownloadInfo(
        mastOrSpan = mastOrSpan ?: throw Util.missingProperty("mastOrSpan", "mastOrSpan", reader),
        missionName = missionName ?: throw Util.missingProperty("missionName", "missionName",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LINIADownloadInfo?) {
    // Null values must go through a nullSafe wrapper; writing one directly throws.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mastOrSpan")
    stringAdapter.toJson(writer, value_.mastOrSpan)
    writer.name("missionName")
    stringAdapter.toJson(writer, value_.missionName)
    writer.endObject()
  }
}
