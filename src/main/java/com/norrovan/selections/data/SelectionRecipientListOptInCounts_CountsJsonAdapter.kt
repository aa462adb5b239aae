/*
 * Reads and writes SelectionRecipientListOptInCounts.Counts as a JSON object with two optional
 * integer keys, generalOptInCount and paidMeetingOptInCount, both handled by one shared Integer
 * adapter.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SelectionRecipientListOptInCounts_CountsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelectionRecipientListOptInCounts.Counts>() {
  private val options: JsonReader.Options = JsonReader.Options.of("generalOptInCount",
      "paidMeetingOptInCount")

  /**
   * Int::class.javaObjectType is the boxed java.lang.Integer, so the adapter can yield null for a
   * JSON null.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "general")

  /**
   * No key is required: an absent key or a JSON null leaves that count null, and a repeated key
   * keeps the last value read.
   */
  override fun fromJson(reader: JsonReader): SelectionRecipientListOptInCounts.Counts {
    var general: Int? = null
    var paid: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          general = integerAdapter.fromJson(reader)
        }
        1 -> {
          paid = integerAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    return SelectionRecipientListOptInCounts.Counts(general = general, paid = paid)
  }

  override fun toJson(writer: JsonWriter, value: SelectionRecipientListOptInCounts.Counts?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("generalOptInCount")
    integerAdapter.toJson(writer, value.general)
    writer.name("paidMeetingOptInCount")
    integerAdapter.toJson(writer, value.paid)
    writer.endObject()
  }

  override fun toString(): String {
    // Capacity 62 is the exact length: 20, plus 40 for the dotted class name, plus 2 for the
    // parentheses.
    return buildString(0 + "GeneratedJsonAdapter".length + "SelectionRecipientListOptInCounts.Counts".length +
        2) {
        append("GeneratedJsonAdapter(").append("SelectionRecipientListOptInCounts.Counts").append(')')
      }
  }
}
