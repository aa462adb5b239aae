/*
 * Converts UpdateMyInfoRequest to and from JSON with Moshi, reusing one String adapter for three
 * fields and an Int adapter for uiVersion. fromJson reads keys in any order into nullable locals,
 * skips unknown keys, and after the object closes checks that all four were present; toJson writes
 * all four in a fixed order.
 */
package com.norrovan.myinfo.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateMyInfoRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateMyInfoRequest>() {
  /**
   * selectName returns the index in this list, so branch 0 is registrationParticipantId and 3 is
   * viewType.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("registrationParticipantId",
      "uiVersion", "updateForRole", "viewType")

  /**
   * Shared by registrationParticipantId, updateForRole and viewType.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "registrationParticipantId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "uiVersion")

  override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(UpdateMyInfoRequest)") }

  @Suppress("Unchecked")
  override fun fromJson(reader: JsonReader): UpdateMyInfoRequest {
    reader.beginObject()
    var registrationParticipantId: String? = null
    var uiVersion: Int? = null
    var updateForRole: String? = null
    var viewType: String? = null
    // A key repeated in the input keeps its last value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once with unexpectedNull; an absent key fails later with
        // missingProperty.
        0 -> registrationParticipantId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("registrationParticipantId",
            "registrationParticipantId", reader)
        1 -> uiVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion",
              "uiVersion", reader)
        2 -> updateForRole = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("updateForRole", "updateForRole", reader)
        3 -> viewType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("viewType",
              "viewType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping name then value leaves the reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in declaration order, so with several keys missing the error names the first,
    // e.g. registrationParticipantId before viewType.
    registrationParticipantId ?: throw Util.missingProperty("registrationParticipantId",
        "registrationParticipantId", reader)
    uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader)
    updateForRole ?: throw Util.missingProperty("updateForRole", "updateForRole", reader)
    viewType ?: throw Util.missingProperty("viewType", "viewType", reader)
    return UpdateMyInfoRequest(
        registrationParticipantId = registrationParticipantId,
        uiVersion = uiVersion,
        updateForRole = updateForRole,
        viewType = viewType
    )
  }

  override fun toJson(writer: JsonWriter, value: UpdateMyInfoRequest?) {
    // Rejects null instead of writing a JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("registrationParticipantId")
    stringAdapter.toJson(writer, value.registrationParticipantId)

    writer.name("uiVersion")
    intAdapter.toJson(writer, value.uiVersion)

    writer.name("updateForRole")
    stringAdapter.toJson(writer, value.updateForRole)

    writer.name("viewType")
    stringAdapter.toJson(writer, value.viewType)

    writer.endObject()
  }
}
