/*
 * Reads SelectionRecipientListOptInCounts from one flat JSON object: the Counts and RequiredCounts
 * adapters each pick their own keys from a peeked copy of it. The real reader then walks the
 * object and discards every key. toJson also writes a flat object, holding the general count and
 * the required selection count.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SelectionRecipientListOptInCountsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelectionRecipientListOptInCounts>() {

  /**
   * No names are registered, so selectName returns -1 for every key and the loop below only skips.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  private val countsAdapter: JsonAdapter<SelectionRecipientListOptInCounts.Counts> =
      moshi.adapter(SelectionRecipientListOptInCounts.Counts::class.java, emptySet(), "counts")

  private val requiredCountsAdapter: JsonAdapter<SelectionRecipientListOptInCounts.RequiredCounts> =
      moshi.adapter(SelectionRecipientListOptInCounts.RequiredCounts::class.java, emptySet(), "requiredCounts")

  private val integerAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "general")

  override fun fromJson(
          reader: JsonReader
      ): SelectionRecipientListOptInCounts? {
    // Both nested objects are read from the same flat JSON object
    val _peek: JsonReader = reader.peekJson()

    // peekJson reads ahead without moving reader, so the nested adapter can consume the whole
    // object here.
    val countsFromJson = countsAdapter.fromJson(_peek)
        ?: throw Util.unexpectedNull("counts", "counts", _peek)

    // The first peek is used up, so a second one starts again at the object's opening brace.
    val _requiredCountsPeek: JsonReader = reader.peekJson()

    val requiredCountsFromJson = requiredCountsAdapter.fromJson(_requiredCountsPeek) ?:
        throw Util.unexpectedNull("requiredCounts", "requiredCounts", _requiredCountsPeek)

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(
          options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SelectionRecipientListOptInCounts(
        counts = countsFromJson,
        requiredCounts = requiredCountsFromJson)
  }

  override fun toJson(writer: JsonWriter, value: SelectionRecipientListOptInCounts?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("generalOptInCount")
    integerAdapter.toJson(writer, value.counts.general)
    writer.name("buyerRequiredSelectionCount")
    integerAdapter.toJson(writer, value.requiredCounts.paid)
    writer.endObject()
  }

  override fun toString(): String {
    // Capacity 55 is the exact length: 20 for GeneratedJsonAdapter, 33 for the class name and 2
    // for the parentheses.
    return buildString(0 + "GeneratedJsonAdapter".length +
        "SelectionRecipientListOptInCounts".length +
        2) {
        append("GeneratedJsonAdapter(").append("SelectionRecipientListOptInCounts").append(')')
      }
  }
}
