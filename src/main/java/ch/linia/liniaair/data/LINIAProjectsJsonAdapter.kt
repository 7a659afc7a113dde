/*
 * Converts LINIAProjects to and from a JSON object whose one known key, projects, holds an array.
 * The array is handed to a Moshi list adapter, unknown keys are skipped, and a missing or null
 * projects value makes reading fail.
 */
package ch.linia.liniaair.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LINIAProjectsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LINIAProjects>() {
  private val options: JsonReader.Options = JsonReader.Options.of("projects")

  /**
   * The list adapter comes from moshi for List<LINIAProject>, so each element goes through
   * whatever adapter moshi supplies for LINIAProject.
   */
  private val listOfLINIAProjectAdapter: JsonAdapter<List<LINIAProject>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LINIAProject::class.java), emptySet(),
      "projects")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LINIAProjects").append(')') }

  override fun fromJson(reader: JsonReader): LINIAProjects? {
    var projects: List<LINIAProject>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> projects = listOfLINIAProjectAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("projects", "projects", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty array is accepted and gives an empty list; only an absent key throws here.
    return LINIAProjects(
        projects = projects ?: throw Util.missingProperty("projects", "projects", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LINIAProjects?) {
    // A null value is refused outright rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("projects")
    listOfLINIAProjectAdapter.toJson(writer, value_.projects)
    writer.endObject()
  }
}
