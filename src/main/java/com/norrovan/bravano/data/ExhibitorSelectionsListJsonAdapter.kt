/*
 * Converts ExhibitorSelectionsList to and from a JSON object that holds one senderMap property.
 * The map's contents are handed to a Moshi map adapter with String keys and SenderMap values.
 * fromJson walks the object's names, keeps senderMap, skips every other name, and fails if
 * senderMap never appeared. toJson writes that single property and rejects a null value.
 */
package com.norrovan.bravano.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ExhibitorSelectionsList Moshi Adapter
 * @param moshi Moshi
 * @see JsonAdapter
 */
class ExhibitorSelectionsListJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExhibitorSelectionsList>() {
  /**
   * selectName returns index 0 for senderMap; any other name yields -1 and goes to the skip
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("senderMap")

  /**
   * The adapter is resolved from Moshi once, at construction; each SenderMap value is then read
   * and written by whatever adapter Moshi supplies for that type.
   */
  private val senderMapAdapter: JsonAdapter<Map<String, SenderMap>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      SenderMap::class.java), emptySet(), "senderMap")

  /**
   * The capacity 45 is the exact result length: 21 characters for the prefix, 23 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ExhibitorSelectionsList").append(')')
  }

  /**
   * fromJson
   * @param reader JsonReader
   * @return ExhibitorSelectionsList
   * @see ExhibitorSelectionsList
   */
  override fun fromJson(reader: JsonReader): ExhibitorSelectionsList {
    var senderMap: Map<String, SenderMap>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here at once instead of being treated as an absent key; a
        // repeated key keeps the last value read.
        0 -> senderMap = senderMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("senderMap",
            "senderMap", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, senderMap is still null and missingProperty throws, so no
    // instance is built without its map.
    return ExhibitorSelectionsList(
        senderMap = senderMap ?: throw Util.missingProperty("senderMap", "senderMap", reader)
    )
  }

  /**
   * toJson
   * @param writer JsonWriter
   * @param value ExhibitorSelectionsList
   * @return Unit
   * @see ExhibitorSelectionsList
   */
  override fun toJson(writer: JsonWriter, value: ExhibitorSelectionsList?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("senderMap")
    senderMapAdapter.toJson(writer, value.senderMap)

    writer.endObject()
  }
}
