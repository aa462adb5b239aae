/*
 * Reads and writes SelectionRecipientListOptInCounts.RequiredCounts as a JSON object whose one
 * key, buyerRequiredSelectionCount, maps to the nullable paid count.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SelectionRecipientListOptInCounts_RequiredCountsJsonAdapter(
        moshi: Moshi
    ) : JsonAdapter<SelectionRecipientListOptInCounts.RequiredCounts>() {

  /**
   * With one registered name, selectName returns 0 for that key and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("buyerRequiredSelectionCount")

  private val integerAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "paid")

  /**
   * An absent key or a JSON null leaves paid null. No property is required, so an empty object
   * yields RequiredCounts(paid = null).
   */
  override fun fromJson(reader: JsonReader): SelectionRecipientListOptInCounts.RequiredCounts {
    var paid:
        Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          paid = integerAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    return SelectionRecipientListOptInCounts.RequiredCounts(
      paid = paid
    )
  }

  override fun toJson(writer: JsonWriter, value: SelectionRecipientListOptInCounts.RequiredCounts?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("buyerRequiredSelectionCount")
    // The name is passed even when paid is null; it then appears in the output only if the writer
    // serializes nulls.
    integerAdapter.toJson(writer, value.paid)
    writer.endObject()
  }

  override fun toString(): String {
    // Capacity 70 is the exact length: 20, plus 48 for the dotted class name, plus 2 for the
    // parentheses.
    return buildString(0 + "GeneratedJsonAdapter".length +
        "SelectionRecipientListOptInCounts.RequiredCounts".length +
        2) {
        append("GeneratedJsonAdapter(").append("SelectionRecipientListOptInCounts.RequiredCounts").append(')')
      }
  }
}
