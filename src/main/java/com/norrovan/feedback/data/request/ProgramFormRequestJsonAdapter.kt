/*
 * Reads and writes ProgramFormRequest as a JSON object whose one recognised key is norleVikId.
 * fromJson skips any other keys and throws if norleVikId is absent or null; toJson writes just
 * that key and rejects a null value.
 */
package com.norrovan.feedback.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProgramFormRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ProgramFormRequest>() {
  /**
   * With a single option, selectName returns 0 for norleVikId and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("norleVikId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "norleVikId")

  override fun fromJson(reader: JsonReader): ProgramFormRequest {
    var norleVikId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For an input such as norleVikId abc plus extra x 1, index 0 stores abc and index -1
      // discards both the name and value of x.
      when (reader.selectName(options)) {
        0 -> norleVikId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "norleVikId", "norleVikId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no norleVikId key, including an empty one, ends here with missingProperty.
    return ProgramFormRequest(
        norleVikId = norleVikId ?:
            throw Util.missingProperty("norleVikId", "norleVikId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ProgramFormRequest?) {
    // Writing a null request is not allowed; callers must wrap the adapter with nullSafe to allow
    // it.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("norleVikId")
    stringAdapter.toJson(writer, value.norleVikId)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ProgramFormRequest").append(')')
    }
}
