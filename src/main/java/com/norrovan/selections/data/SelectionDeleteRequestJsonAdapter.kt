/*
 * Moshi adapter for SelectionDeleteRequest that maps the JSON key "id" to selectionIdToBeDeleted
 * and requires both fields. fromJson collects values into nullable locals and builds the request
 * after endObject, and toJson writes the same two keys.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SelectionDeleteRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SelectionDeleteRequest>() {
  /**
   * Matched against JSON names, so a key spelled selectionIdToBeDeleted is treated as unknown and
   * skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "uiVersion")

  private val selectionIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "selectionIdToBeDeleted")

  private val uiVersionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "uiVersion")

  override fun fromJson(reader: JsonReader): SelectionDeleteRequest {
    var selectionId: String? = null
    var uiVersion: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> { reader.skipName(); reader.skipValue(); continue }
        0 ->  {
          // The error carries both the property name and the JSON key, so a failure points at
          // "id".
          selectionId = selectionIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectionIdToBeDeleted", "id", reader)
        }
        1 -> uiVersion = uiVersionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
      }
    }
    reader.endObject()
    // For {"id":"s1"} without uiVersion, this throws missingProperty for uiVersion, and extra keys
    // make no difference.
    return SelectionDeleteRequest(
        selectionIdToBeDeleted = selectionId ?: throw Util.missingProperty("selectionIdToBeDeleted", "id", reader),
        uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SelectionDeleteRequest?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    with(writer) {
      name("id")
      selectionIdAdapter.toJson(this, value_.selectionIdToBeDeleted)
      name("uiVersion")
      uiVersionAdapter.toJson(this, value_.uiVersion)
    }
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("SelectionDeleteRequest").append(')') }
}
