/*
 * Reads and writes AttendeeData as a JSON object with id, profile and eventParticipantId. fromJson
 * walks the keys, routing each value to its adapter and skipping unknown keys. It requires id and
 * profile to be present and non-null, but lets eventParticipantId be null or absent. toJson always
 * writes all three keys, so a null eventParticipantId is emitted as an explicit JSON null.
 */
package com.norrovan.attendees.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttendeeDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttendeeData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "profile",
      "eventParticipantId")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.javaObjectType,
      emptySet(), "id")

  /**
   * Nested profile objects are parsed by whatever adapter Moshi supplies for AttendeeProfile.
   */
  private val profileAdapter: JsonAdapter<AttendeeProfile> =
      moshi.adapter(AttendeeProfile::class.javaObjectType, emptySet(), "profile")

  /**
   * The adapter type is String? while the lookup matches the non-null id adapter, because the
   * nullable form is only a Kotlin-side distinction.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.javaObjectType, emptySet(), "eventParticipantId")

  public override fun fromJson(reader: JsonReader): AttendeeData {
    var id: String? = null
    var profile: AttendeeProfile? = null
    var eventParticipantId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)

        1 -> profile = profileAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("profile", "profile", reader)

        // No null check here: JSON null and a missing key both leave eventParticipantId null.
        2 -> eventParticipantId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only id and profile are checked, so input such as an object with id and profile alone yields
    // eventParticipantId null.
    return AttendeeData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        profile = profile ?: throw Util.missingProperty("profile", "profile", reader),
        eventParticipantId = eventParticipantId
    )
  }

  public override fun toJson(writer: JsonWriter, value: AttendeeData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("profile")
    profileAdapter.toJson(writer, value.profile)
    writer.name("eventParticipantId")
    // The value is passed even when null, so the key is written with a null value rather than left
    // out.
    nullableStringAdapter.toJson(writer, value.eventParticipantId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AttendeeData").append(')') }
}
