/*
 * Reads and writes LINIAProject as a JSON object with the string keys ownerName, lineName and
 * projectSuffix, all through one shared Moshi String adapter. fromJson collects each field as it
 * appears, in any order, skips unknown keys, and then requires all three. toJson writes the three
 * keys in a fixed order.
 */
package ch.linia.liniaair.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LINIAProjectJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LINIAProject>() {
  /**
   * Indices 0, 1 and 2 of these names match the branches in fromJson, so reordering the names
   * means changing the branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ownerName", "lineName",
      "projectSuffix")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ownerName")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LINIAProject").append(')') }

  override fun fromJson(reader: JsonReader): LINIAProject? {
    var ownerName: String? = null
    var lineName: String? = null
    var projectSuffix: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ownerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ownerName",
            "ownerName", reader)
        1 -> lineName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineName",
            "lineName", reader)
        // An empty string is accepted for projectSuffix; only null or absence is rejected.
        2 -> projectSuffix = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectSuffix",
            "projectSuffix", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field still null after the loop was never present, so the first absent one in constructor
    // order is the one reported.
    return LINIAProject(
        ownerName = ownerName ?: throw Util.missingProperty("ownerName", "ownerName", reader),
        lineName = lineName ?: throw Util.missingProperty("lineName", "lineName", reader),
        projectSuffix = projectSuffix ?: throw Util.missingProperty("projectSuffix",
            "projectSuffix", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LINIAProject?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // projectName and id are not written, because the constructor recomputes them from these three
    // values.
    writer.beginObject()
    writer.name("ownerName")
    stringAdapter.toJson(writer, value_.ownerName)
    writer.name("lineName")
    stringAdapter.toJson(writer, value_.lineName)
    writer.name("projectSuffix")
    stringAdapter.toJson(writer, value_.projectSuffix)
    writer.endObject()
  }
}
