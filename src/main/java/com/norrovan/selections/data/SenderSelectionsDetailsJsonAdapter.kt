/*
 * Moshi adapter that reads and writes SenderSelectionsDetails as an object with sender and
 * inboundOutboundMap fields. Reading matches names through the options table, hands each value to
 * a nested adapter and skips unknown fields. It builds the result only after the closing brace, so
 * both fields must be present and non-null. Writing emits both fields in a fixed order.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SenderSelectionsDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SenderSelectionsDetails>() {
  /**
   * The order matters: selectName returns 0 for sender and 1 for inboundOutboundMap, which matches
   * the branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sender", "inboundOutboundMap")

  private val senderAdapter: JsonAdapter<SelectionSenderDetails> =
      moshi.adapter(SelectionSenderDetails::class.java, emptySet(), "sender")

  private val inboundOutboundMapAdapter:
        JsonAdapter<Map<String, SelectionInboundOutboundResponse>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      SelectionInboundOutboundResponse::class.java), emptySet(), "inboundOutboundMap")

  public override fun fromJson(reader: JsonReader): SenderSelectionsDetails? {
    var sender: SelectionSenderDetails? = null
    var inboundOutboundMap: Map<String, SelectionInboundOutboundResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here with an unexpected-null error, before the
        // missing-field check runs.
        0 -> sender = senderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sender",
            "sender", reader)
        1 -> inboundOutboundMap = inboundOutboundMapAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("inboundOutboundMap", "inboundOutboundMap", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that never appeared is reported as missing, and a repeated field keeps its last
    // value.
    return SenderSelectionsDetails(
        sender = sender ?: throw Util.missingProperty("sender", "sender", reader),
        inboundOutboundMap = inboundOutboundMap ?: throw Util.missingProperty("inboundOutboundMap",
            "inboundOutboundMap", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SenderSelectionsDetails?) {
    // A null root value cannot be written; the message points to nullSafe for that case.
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sender")
    senderAdapter.toJson(writer, value_.sender)
    writer.name("inboundOutboundMap")
    inboundOutboundMapAdapter.toJson(writer, value_.inboundOutboundMap)
    writer.endObject()
  }

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SenderSelectionsDetails").append(')')
  }
}
