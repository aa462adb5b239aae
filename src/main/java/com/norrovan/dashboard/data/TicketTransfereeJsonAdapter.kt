/*
 * Converts TicketTransferee to and from a JSON object with the single string key firstName. It
 * uses a string adapter taken from Moshi when the adapter is built. Reading skips unknown keys and
 * lets a repeated firstName overwrite the earlier one. It throws if firstName is null or never
 * appears.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class TicketTransfereeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TicketTransferee>() {
  private val options: JsonReader.Options = JsonReader.Options.of("firstName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): TicketTransferee {
    var firstName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for firstName and -1 for any name that is not in options.
      when (reader.selectName(options)) {
        0 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
            "firstName", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TicketTransferee(
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TicketTransferee?) {
    // A null transferee cannot be written unless this adapter is wrapped with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.endObject()
  }

  /**
   * Capacity 38 is the length of GeneratedJsonAdapter(TicketTransferee): 21 plus 16 plus 1
   * characters.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TicketTransferee").append(')') }
}
