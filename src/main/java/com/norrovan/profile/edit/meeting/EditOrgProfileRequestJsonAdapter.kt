/*
 * Converts EditOrgProfileRequest to and from a JSON object whose keys id, uiVersion and programId
 * are all required. One String adapter serves both string keys, and one primitive int adapter
 * serves uiVersion. fromJson collects the values in any key order and ignores unknown keys. It
 * fails on an explicit null at once, and on an absent key only after the object is closed. toJson
 * writes the keys in declaration order.
 */
package com.norrovan.profile.edit.meeting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.io.IOException

public class EditOrgProfileRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<EditOrgProfileRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "uiVersion", "programId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * javaPrimitiveType gives the primitive int type, so a value that cannot be exactly represented
   * as an int, such as 2.5, makes the reader throw instead of being truncated.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "uiVersion")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): EditOrgProfileRequest {
    var id: String? = null
    // A boxed Int? is used so that an absent uiVersion can be told apart from a real 0.
    var uiVersion: Int? = null
    var programId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> id = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> uiVersion = this.intAdapter.fromJson(reader) ?: throw unexpectedNull("uiVersion",
            "uiVersion", reader)
        2 -> programId = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("programId",
            "programId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys, together with their values, are dropped, so a request that carries extra
          // fields still parses.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With {"id":"a","uiVersion":1} as input, the check reaches programId and throws
    // missingProperty for it.
    return EditOrgProfileRequest(
        id = id ?: throw missingProperty("id", "id", reader),
        uiVersion = uiVersion ?: throw missingProperty("uiVersion", "uiVersion", reader),
        programId = programId ?: throw missingProperty("programId", "programId", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: EditOrgProfileRequest?) {
    // Null is refused here, and a nullSafe() wrapper would write JSON null instead.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value.id)
    writer.name("uiVersion")
    this.intAdapter.toJson(writer, value.uiVersion)
    writer.name("programId")
    this.stringAdapter.toJson(writer, value.programId)
    writer.endObject()
  }

  /**
   * The capacity of 43 is the 21-character prefix, plus the 21 characters of
   * EditOrgProfileRequest, plus the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("EditOrgProfileRequest").append(')')
  }
}
