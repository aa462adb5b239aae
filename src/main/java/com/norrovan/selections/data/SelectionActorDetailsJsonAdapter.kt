package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated code - do not modify
 */
class `SelectionActorDetailsJsonAdapter`(moshi: Moshi) : JsonAdapter<SelectionActorDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "uiVersion")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Primitive int adapter; a JSON null reaches the unexpectedNull check rather than becoming zero.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "uiVersion")

  override fun fromJson(reader: JsonReader): SelectionActorDetails {
    var id: String? = null
    var uiVersion: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is id and 1 is uiVersion; unknown keys are skipped.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> uiVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion",
            "uiVersion", reader)
      }
    }
    reader.endObject()
    // A missing id or uiVersion fails here with missingProperty after the object is closed.
    return SelectionActorDetails(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader)
    )
  }

  /**
   * Null input throws; wrap with nullSafe() to allow writing null.
   */
  override fun toJson(writer: JsonWriter, value: SelectionActorDetails?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("uiVersion")
    intAdapter.toJson(writer, value.uiVersion)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SelectionActorDetails").append(')')
  }
}
