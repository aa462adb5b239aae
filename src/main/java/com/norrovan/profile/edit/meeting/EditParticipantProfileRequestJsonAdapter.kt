/*
 * Converts EditParticipantProfileRequest to and from a JSON object with the required keys
 * profileFormId, uiVersion and norleVikId. The two string keys share a single String adapter, and
 * uiVersion uses Moshi's primitive int adapter. fromJson stores each recognized value in a
 * nullable local, skips anything else, and validates presence only once the object is closed.
 * toJson always writes all three keys in declaration order.
 */
package com.norrovan.profile.edit.meeting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.io.IOException

public class EditParticipantProfileRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<EditParticipantProfileRequest>() {
  /**
   * The order here fixes the indices 0 to 2 that the when in fromJson matches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("profileFormId", "uiVersion", "norleVikId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "profileFormId")

  /**
   * The primitive int type is requested, so uiVersion must be an integral JSON number that fits in
   * an Int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "uiVersion")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): EditParticipantProfileRequest {
    var profileFormId: String? = null
    var uiVersion: Int? = null
    // If norleVikId appears twice, the later value replaces the earlier one, because each match
    // simply reassigns the local.
    var norleVikId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A present key with a null value throws unexpectedNull right away, before the rest of the
        // object is read.
        0 -> profileFormId = this.stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("profileFormId", "profileFormId", reader)
        1 -> uiVersion = this.intAdapter.fromJson(reader) ?: throw unexpectedNull("uiVersion",
            "uiVersion", reader)
        2 -> norleVikId = this.stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("norleVikId", "norleVikId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards a nested object or array as a whole, which keeps the reader aligned
          // on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The presence checks run in argument order, so an empty object {} reports profileFormId as
    // missing.
    return EditParticipantProfileRequest(
        profileFormId = profileFormId ?: throw missingProperty("profileFormId", "profileFormId",
            reader),
        uiVersion = uiVersion ?: throw missingProperty("uiVersion", "uiVersion", reader),
        norleVikId = norleVikId ?: throw missingProperty("norleVikId",
            "norleVikId", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: EditParticipantProfileRequest?) {
    // A null value is refused, and a nullSafe() wrapper would emit JSON null instead.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profileFormId")
    this.stringAdapter.toJson(writer, value.profileFormId)
    writer.name("uiVersion")
    this.intAdapter.toJson(writer, value.uiVersion)
    writer.name("norleVikId")
    this.stringAdapter.toJson(writer, value.norleVikId)
    writer.endObject()
  }

  /**
   * The capacity of 51 is the 21-character prefix, plus the 29 characters of
   * EditParticipantProfileRequest, plus the closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("EditParticipantProfileRequest").append(')')
  }
}
