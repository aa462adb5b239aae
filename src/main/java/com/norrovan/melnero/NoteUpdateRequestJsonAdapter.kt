/*
 * Moshi adapter turning NoteUpdateRequest into a JSON object with keys id, noteText and uiVersion,
 * and back. fromJson matches each name against options by index and rejects explicit nulls and
 * missing keys. toJson always writes all three keys in fixed order.
 */
package com.norrovan.melnero

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NoteUpdateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NoteUpdateRequest>() {

  /**
   * Indices 0, 1, 2 here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "noteText", "uiVersion")

  /**
   * One String adapter serves both id and noteText.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "uiVersion")

  /**
   * Capacity 39 fits "GeneratedJsonAdapter(NoteUpdateRequest)" exactly: 21 + 17 + 1 characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("NoteUpdateRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): NoteUpdateRequest {
      var id: String? = null
      var noteText: String? = null
      var uiVersion: Int? = null

      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // A repeated key overwrites the earlier value; an explicit JSON null throws rather
              // than being stored.
              0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
              1 -> noteText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noteText", "noteText", reader)
              2 -> uiVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // Absent keys throw here after the whole object is read, e.g. {"id":"a","noteText":"b"}
      // fails on uiVersion.
      return NoteUpdateRequest(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          noteText = noteText ?: throw Util.missingProperty("noteText", "noteText", reader),
          uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value: NoteUpdateRequest?) {
      // Null input is rejected; writing nulls requires wrapping this adapter with nullSafe().
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, value.id)
      writer.name("noteText")
      stringAdapter.toJson(writer, value.noteText)
      writer.name("uiVersion")
      intAdapter.toJson(writer, value.uiVersion)
      writer.endObject()
  }
}
