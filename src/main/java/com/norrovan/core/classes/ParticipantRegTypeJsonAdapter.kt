/*
 * Converts ParticipantRegType to and from a two-key JSON object with Moshi. fromJson accepts tag
 * and isHosted in either order, ignores other keys and requires both, while toJson writes tag and
 * then isHosted.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.event.model.ParticipantCategory

class ParticipantRegTypeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ParticipantRegType>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "tag", 
      "isHosted")

  /**
   * Reading tag is delegated to whatever adapter the Moshi instance supplies for
   * ParticipantCategory.
   */
  private val tagAdapter: JsonAdapter<ParticipantCategory> =
      moshi.adapter(ParticipantCategory::class.java, emptySet(), "tag")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isHosted")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ParticipantRegType").append(')') }

  override fun fromJson(reader: JsonReader): ParticipantRegType {
    var tag: ParticipantCategory? = null
    var isHosted: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A null tag throws at once instead of waiting for the missing-property check.
          tag = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag",
              reader)
        }
        1 -> {
          // isHosted is read into a nullable Boolean so that an absent key can be told apart from
          // false.
          isHosted = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isHosted", "isHosted", reader)
        }
        else -> {}
      }
    }
    reader.endObject()
    // If either key is absent, missingProperty is thrown; for example, an object with only tag
    // fails on isHosted.
    return ParticipantRegType(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        isHosted = isHosted ?: throw Util.missingProperty("isHosted", "isHosted",
            reader)
    )
  }

  /**
   * Null input throws, so nullSafe is needed to write a null value.
   */
  override fun toJson(writer: JsonWriter, value_: ParticipantRegType?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tag")
    tagAdapter.toJson(writer, value_.tag)
    writer.name("isHosted")
    booleanAdapter.toJson(writer, value_.isHosted)
    writer.endObject()
  }
}
