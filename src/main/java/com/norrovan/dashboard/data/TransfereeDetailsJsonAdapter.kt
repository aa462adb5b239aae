/*
 * Reads and writes TransfereeDetails as a JSON object with two required keys, each handled by an
 * adapter resolved once in the constructor. fromJson skips unknown keys and throws if either key
 * is missing or null. toJson writes both keys in a fixed order.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TransfereeDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TransfereeDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ticketTransferee", "transferDate")

  private val ticketTransfereeAdapter: JsonAdapter<TicketTransferee> =
      moshi.adapter<TicketTransferee>(TicketTransferee::class.java, emptySet(), "ticketTransferee")

  private val transferDateAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "transferDate")

  /**
   * 39 is the exact length of the resulting string, used as the builder's initial capacity.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TransfereeDetails").append(')') }

  public override fun fromJson(reader: JsonReader): TransfereeDetails? {
    reader.beginObject()
    var ticketTransferee: TicketTransferee? = null
    var transferDate: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // Duplicate keys are not rejected: a later occurrence overwrites the earlier value.
        0 -> {
          ticketTransferee = ticketTransfereeAdapter.fromJson(reader)
              ?: throw unexpectedNull("ticketTransferee", "ticketTransferee", reader)
        }
        1 -> {
          transferDate = transferDateAdapter.fromJson(reader)
              ?: throw unexpectedNull("transferDate", "transferDate", reader)
        }
      }
    }
    reader.endObject()
    // Neither property has a default, so no mask or reflective constructor is needed and the
    // constructor is called directly.
    return TransfereeDetails(
        ticketTransferee = ticketTransferee ?: throw missingProperty("ticketTransferee",
        "ticketTransferee", reader),
        transferDate = transferDate ?: throw missingProperty("transferDate", "transferDate",
        reader)
    )
  }

  /**
   * Throws on a null root value; wrap the adapter with nullSafe() to allow one.
   */
  public override fun toJson(writer: JsonWriter, value: TransfereeDetails?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ticketTransferee")
    ticketTransfereeAdapter.toJson(writer, value.ticketTransferee)
    writer.name("transferDate")
    transferDateAdapter.toJson(writer, value.transferDate)
    writer.endObject()
  }
}
