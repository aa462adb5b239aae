/*
 * Converts AgendaFormRequest to and from a JSON object keyed programAgendaId and norleVikId.
 * fromJson collects values in any key order into nullable locals, skips unknown keys, and builds
 * the object only after endObject, once both strings are known. toJson writes both keys in a fixed
 * order. One String adapter serves both fields in both directions.
 */
package com.norrovan.feedback.data.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AgendaFormRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AgendaFormRequest>() {
  /**
   * Option indexes follow this list's order, so index 0 is programAgendaId and index 1 is
   * norleVikId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("programAgendaId",
      "norleVikId")

  /**
   * Both fields are non-null strings, so this single adapter reads and writes each of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "programAgendaId")

  override fun fromJson(reader: JsonReader): AgendaFormRequest {
    var programAgendaId: String? = null
    var norleVikId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A matched name is consumed and yields its index; a repeated key simply overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> programAgendaId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "programAgendaId", "programAgendaId", reader)
        1 -> norleVikId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "norleVikId", "norleVikId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Index -1 leaves the unmatched name pending, so skipName must run before skipValue or
          // the reader would be out of step.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null and fails here with missingProperty; an
    // explicit JSON null already failed above with unexpectedNull.
    return AgendaFormRequest(
        programAgendaId = programAgendaId ?: throw Util.missingProperty("programAgendaId",
            "programAgendaId", reader),
        norleVikId = norleVikId ?:
            throw Util.missingProperty("norleVikId", "norleVikId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AgendaFormRequest?) {
    // Null is rejected outright rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("programAgendaId")
    stringAdapter.toJson(writer, value.programAgendaId)
    writer.name("norleVikId")
    stringAdapter.toJson(writer, value.norleVikId)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming the target type, with no field values.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AgendaFormRequest").append(')')
    }
}
