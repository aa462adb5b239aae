/*
 * Reads and writes StaticDataOption as a JSON object with the keys id, value and displayOrder.
 * fromJson makes one pass over the object. It matches each key by its index in options, keeps the
 * parsed value in a nullable local and skips unknown keys. A key whose value is JSON null throws
 * at once. A key that is missing throws only after the object closes, when the data class is
 * built. toJson writes the three keys in the same order and refuses a null value.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StaticDataOptionJsonAdapter(moshi: Moshi) : JsonAdapter<StaticDataOption>() {
  /**
   * The indices 0, 1 and 2 must line up with the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "value", "displayOrder")

  /**
   * The same String adapter serves both the id and value fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val displayOrderAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType ?: Int::class.java, emptySet(), "displayOrder")

  override fun fromJson(reader: JsonReader): StaticDataOption? {
    var id: String? = null
    var value: String? = null
    var displayOrder: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If a key appears twice, the later value overwrites the earlier one.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_", "value", reader)
        }
        2 -> {
          displayOrder = displayOrderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayOrder", "displayOrder", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()

    // Each missing key throws here, checked in the order id, value, displayOrder.
    return StaticDataOption(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      value = value ?: throw Util.missingProperty("value_", "value", reader),
      displayOrder = displayOrder ?: throw Util.missingProperty("displayOrder", "displayOrder", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: StaticDataOption?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.name("displayOrder")
    displayOrderAdapter.toJson(writer, value.displayOrder)
    writer.endObject()
  }

  /**
   * 38 is 21 for "GeneratedJsonAdapter(", plus 16 for "StaticDataOption", plus 1 for ")".
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("StaticDataOption").append(')')
  }
}
