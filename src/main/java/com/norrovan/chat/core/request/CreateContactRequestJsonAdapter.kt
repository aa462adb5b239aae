/*
 * Converts CreateContactRequest to and from JSON, using the property names unchanged as keys.
 * fromJson reads names in any order, keeps the last value for a repeated name, skips unknown
 * names, and builds the request after endObject. initiatorId and responderId reject JSON null,
 * while contactMode accepts it. toJson writes all three names every time.
 */
package com.norrovan.chat.core.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateContactRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateContactRequest>() {
  /**
   * Positions here are the indices selectName returns, and they match the branches in fromJson: 0
   * is initiatorId, 1 is responderId and 2 is contactMode.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("initiatorId", "responderId",
      "contactMode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "initiatorId")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CreateContactRequest").append(')') }

  override fun fromJson(reader: JsonReader): CreateContactRequest {
    var initiatorId: String? = null
    var responderId: String? = null
    var contactMode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> initiatorId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("initiatorId", "initiatorId", reader)
        1 -> responderId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("responderId", "responderId", reader)
        // There is no null check here, so an explicit JSON null and an absent contactMode both end
        // as null.
        2 -> contactMode = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field but the nullable contactMode must have appeared. Each missing name throws
    // missingProperty with the reader path.
    return CreateContactRequest(
        initiatorId = initiatorId ?: throw Util.missingProperty("initiatorId", "initiatorId",
            reader),
        responderId = responderId ?: throw Util.missingProperty("responderId", "responderId",
            reader),
        contactMode = contactMode
    )
  }

  override fun toJson(writer: JsonWriter, value: CreateContactRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("initiatorId")
    stringAdapter.toJson(writer, value.initiatorId)
    writer.name("responderId")
    stringAdapter.toJson(writer, value.responderId)
    // contactMode is passed even when null; how a null value appears in the output is left to the
    // writer.
    writer.name("contactMode")
    stringAdapter.toJson(writer, value.contactMode)
    writer.endObject()
  }
}
