/*
 * Converts LoginParticipantData to and from JSON with Moshi, mapping the JSON key id to
 * loggedInUserId. fromJson collects both values into locals and builds the object after endObject,
 * while toJson writes id and then participantRoles.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.event.model.ParticipantRole

class LoginParticipantDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoginParticipantData>() {
  /**
   * Matched by position: index 0, the JSON key id, fills loggedInUserId, and index 1 fills
   * participantRoles.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id", 
      "participantRoles")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "loggedInUserId")

  private val listAdapter: JsonAdapter<List<ParticipantRole>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ParticipantRole::class.java),
      emptySet(), "participantRoles")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("LoginParticipantData").append(')') }

  override fun fromJson(reader: JsonReader): LoginParticipantData {
    var loggedInUserId: String? = null
    var participantRoles: List<ParticipantRole>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not in options return -1 and are skipped together with their values.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // The error names both the Kotlin property and the JSON key, because the two differ
          // here.
          loggedInUserId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("loggedInUserId", "id", reader)
        }
        1 -> {
          // An explicit null list throws here, while an empty array yields an empty list and is
          // accepted.
          participantRoles = listAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("participantRoles", "participantRoles", reader)
        }
        else -> {}
      }
    }
    reader.endObject()
    // If either key is absent from the object, missingProperty is thrown, reporting loggedInUserId
    // under the JSON name id.
    return LoginParticipantData(
        loggedInUserId = loggedInUserId ?: throw Util.missingProperty("loggedInUserId",
            "id", reader),
        participantRoles = participantRoles ?: throw
            Util.missingProperty("participantRoles", "participantRoles", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoginParticipantData?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.loggedInUserId)
    writer.name("participantRoles")
    listAdapter.toJson(writer, value_.participantRoles)
    writer.endObject()
  }
}
