/*
 * Converts MeetingRep to and from a JSON object with five keys. One Moshi String adapter is shared
 * by the required norleVikId and name, another by the optional jobTitle and
 * profilePictureLocation, and a boolean adapter handles isAdded. fromJson reads keys in any order,
 * skips unknown keys and enforces the required fields after endObject. toJson writes the keys in a
 * fixed order.
 */
package com.norrovan.cymelix.data

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [MeetingRep].
 */
class MeetingRepJsonAdapter(moshi: Moshi) : JsonAdapter<MeetingRep>() {
  /**
   * Indexes 0 to 4 follow this order and must stay in step with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "norleVikId", "name", "jobTitle",
      "profilePictureLocation", "isAdded"
  )

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "norleVikId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "jobTitle")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isAdded")

  override fun fromJson(reader: JsonReader): MeetingRep {
    var norleVikId: String? = null
    var name: String? = null
    var jobTitle: String? = null
    var profilePictureLocation: String? = null
    var isAdded: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // norleVikId and name throw unexpectedNull on an explicit JSON null.
        0 -> norleVikId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("norleVikId", "norleVikId", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        // jobTitle and profilePictureLocation stay null when their JSON value is null or the key
        // is absent.
        2 -> jobTitle = nullableStringAdapter.fromJson(reader)
        3 -> profilePictureLocation = nullableStringAdapter.fromJson(reader)
        4 -> isAdded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAdded", "isAdded", reader)
        -1 -> {
          // Skipping the value as well as the name keeps the reader positioned on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required field still null here never appeared, so missingProperty is thrown; for example,
    // {"name":"A","isAdded":true} fails on norleVikId, which is checked first.
    return MeetingRep(
        norleVikId = norleVikId ?: throw Util.missingProperty("norleVikId", "norleVikId", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        jobTitle = jobTitle,
        profilePictureLocation = profilePictureLocation,
        isAdded = isAdded ?: throw Util.missingProperty("isAdded", "isAdded", reader)
    )
  }

  /**
   * Throws on a null value instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: MeetingRep?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("norleVikId")
    stringAdapter.toJson(writer, value.norleVikId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("jobTitle")
    nullableStringAdapter.toJson(writer, value.jobTitle)
    writer.name("profilePictureLocation")
    nullableStringAdapter.toJson(writer, value.profilePictureLocation)
    writer.name("isAdded")
    booleanAdapter.toJson(writer, value.isAdded)
    writer.endObject()
  }

  /**
   * 32 equals the length of GeneratedJsonAdapter(MeetingRep).
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(")
        .append("MeetingRep")
        .append(')')
  }
}
