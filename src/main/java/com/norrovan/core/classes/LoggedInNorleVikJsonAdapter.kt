/*
 * Converts LoggedInNorleVik to and from a JSON object with Moshi, using one sub-adapter per
 * property type. fromJson reads keys in any order into locals and builds the instance only after
 * endObject, so a required key that never appeared is reported as a missing property. toJson
 * writes all five keys in declaration order.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.event.model.ParticipantCategory

class LoggedInNorleVikJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoggedInNorleVik>() {
  /**
   * The position in this list is what the when branches in fromJson match on, so 0 is id and 4 is
   * uiVersion; reordering it without the branches would mislabel values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id", 
      "programId", 
      "tags", 
      "configuration", 
      "uiVersion")

  /**
   * Reused for both id and programId, since both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val tagsAdapter: JsonAdapter<Set<ParticipantCategory>?> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, ParticipantCategory::class.java),
      emptySet(), "tags")

  private val configurationAdapter: JsonAdapter<VideoConfiguration> =
      moshi.adapter(VideoConfiguration::class.java, emptySet(), "configuration")

  private val uiVersionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "uiVersion")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("LoggedInNorleVik").append(')') }

  override fun fromJson(reader: JsonReader): LoggedInNorleVik {
    var id: String? = null
    var programId: String? = null
    var tags: Set<ParticipantCategory>? = null
    var configuration: VideoConfiguration? = null
    var uiVersion: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a key not in options; such keys and their values are skipped, so
      // extra JSON fields are ignored.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          programId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("programId", "programId", reader)
        }
        2 -> {
          // No null check here: an explicit null leaves tags null, the same as an absent key.
          tags = tagsAdapter.fromJson(reader)
        }
        3 -> {
          configuration = configurationAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("configuration", "configuration", reader)
        }
        4 -> {
          uiVersion = uiVersionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("uiVersion", "uiVersion", reader)
        }
        else -> {}
      }
    }
    reader.endObject()
    // A key that was never seen leaves its local null, and every property except tags then throws
    // missingProperty; for example, an object lacking uiVersion fails here after the whole object
    // has been read.
    return LoggedInNorleVik(
        id = id ?: throw Util.missingProperty("id",
            "id", reader),
        programId = programId ?: throw Util.missingProperty("programId", "programId",
            reader),
        tags = tags,
        configuration = configuration ?: throw Util.missingProperty("configuration",
            "configuration", reader),
        uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion",
            reader)
    )
  }

  /**
   * Null input is rejected, so a caller that needs to write null must wrap the adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: LoggedInNorleVik?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("programId")
    stringAdapter.toJson(writer, value_.programId)
    writer.name("tags")
    tagsAdapter.toJson(writer, value_.tags)
    writer.name("configuration")
    configurationAdapter.toJson(writer, value_.configuration)
    writer.name("uiVersion")
    uiVersionAdapter.toJson(writer, value_.uiVersion)
    writer.endObject()
  }
}
