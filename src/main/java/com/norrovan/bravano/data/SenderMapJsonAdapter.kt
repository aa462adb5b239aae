/*
 * Converts SenderMap to and from a JSON object whose single inboundOutboundMap property maps
 * String keys to SelectionInboundOutboundResponse values. The adapter for that map is resolved
 * from Moshi once, at construction. fromJson fills the map from the matching key and skips any
 * other name. toJson writes the map back as the only property.
 */
package com.norrovan.bravano.data

import com.norrovan.selections.data.SelectionInboundOutboundResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * SenderMap Moshi Adapter
 * @param moshi Moshi
 * @see JsonAdapter
 */
class SenderMapJsonAdapter(moshi: Moshi) : JsonAdapter<SenderMap>() {
  /**
   * Only inboundOutboundMap selects index 0; every other name returns -1 and is skipped together
   * with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("inboundOutboundMap")

  private val inboundOutboundMapAdapter: JsonAdapter<Map<String, SelectionInboundOutboundResponse>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      SelectionInboundOutboundResponse::class.java), emptySet(), "inboundOutboundMap")

  /**
   * The capacity 31 matches the result length exactly: 21 characters for the prefix, 9 for
   * SenderMap and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("SenderMap").append(')')
  }

  /**
   * fromJson
   * @param reader JsonReader
   * @return SenderMap
   * @see SenderMap
   */
  override fun fromJson(reader: JsonReader): SenderMap {
    var inboundOutboundMap: Map<String, SelectionInboundOutboundResponse>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws unexpectedNull; it is not taken as an empty map.
        0 -> inboundOutboundMap = inboundOutboundMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "inboundOutboundMap", "inboundOutboundMap", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key was absent, the variable stays null and missingProperty throws, so a SenderMap is
    // never built without its map.
    return SenderMap(
        inboundOutboundMap = inboundOutboundMap ?: throw Util.missingProperty("inboundOutboundMap",
              "inboundOutboundMap", reader)
    )
  }

  /**
   * toJson
   * @param writer JsonWriter
   * @param value SenderMap
   * @return Unit
   * @see SenderMap
   */
  override fun toJson(writer: JsonWriter, value: SenderMap?) {
    // A null value cannot be written directly; callers have to wrap the adapter with nullSafe, as
    // the exception message states.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("inboundOutboundMap")
    inboundOutboundMapAdapter.toJson(writer, value.inboundOutboundMap)

    writer.endObject()
  }
}
