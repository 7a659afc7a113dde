/*
 * Converts LINIADownloadInfos to and from a JSON object whose one known key, missions, holds a
 * list that is handed to a Moshi adapter for List<LINIADownloadInfo>. Reading fails if missions is
 * absent or null, and any other keys are skipped.
 */
package ch.linia.liniaair.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LINIADownloadInfosJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LINIADownloadInfos>() {
  /**
   * selectName returns 0 when the current name is missions and -1 for any other name, which picks
   * the branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("missions")

  private val listOfLINIADownloadInfoAdapter: JsonAdapter<List<LINIADownloadInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LINIADownloadInfo::class.java),
      emptySet(), "missions")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("LINIADownloadInfos").append(')') }

  override fun fromJson(reader: JsonReader): LINIADownloadInfos? {
    var missions: List<LINIADownloadInfo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> missions = listOfLINIADownloadInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("missions", "missions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missions key that never appeared leaves the local null here, so missingProperty is thrown;
    // an explicit JSON null was already rejected inside the loop.
    return LINIADownloadInfos(
        missions = missions ?: throw Util.missingProperty("missions", "missions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LINIADownloadInfos?) {
    // Only non-null values are handled, so a nullable field needs the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("missions")
    listOfLINIADownloadInfoAdapter.toJson(writer, value_.missions)
    writer.endObject()
  }
}
