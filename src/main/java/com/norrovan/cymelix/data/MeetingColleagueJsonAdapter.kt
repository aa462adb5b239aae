/*
 * Converts MeetingColleague to and from a JSON object with five keys. Three Moshi adapters are
 * shared across the fields: one String adapter for the two required strings, one for the two
 * optional strings, and a boolean adapter for isAdded. fromJson accepts keys in any order, ignores
 * unknown keys and checks the required fields only after the object ends. toJson writes the five
 * keys in declaration order.
 */
package com.norrovan.cymelix.data

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [MeetingColleague].
 */
class MeetingColleagueJsonAdapter(moshi: Moshi) : JsonAdapter<MeetingColleague>() {
  /**
   * selectName maps these keys to indexes 0 to 4 in this order, and the when branches in fromJson
   * depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "eventParticipantId", "name", "jobTitle",
      "profilePictureLocation", "isAdded"
  )

  /**
   * Serves both eventParticipantId and name.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "eventParticipantId")

  /**
   * Serves jobTitle and profilePictureLocation, whose JSON null is kept as null rather than
   * rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "jobTitle")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isAdded")

  override fun fromJson(reader: JsonReader): MeetingColleague {
    var eventParticipantId: String? = null
    var name: String? = null
    var jobTitle: String? = null
    var profilePictureLocation: String? = null
    var isAdded: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> eventParticipantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventParticipantId", "eventParticipantId", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        // Optional fields accept JSON null and may be absent; in either case the value stays null.
        2 -> jobTitle = nullableStringAdapter.fromJson(reader)
        3 -> profilePictureLocation = nullableStringAdapter.fromJson(reader)
        // isAdded is required, so a JSON null here throws unexpectedNull immediately.
        4 -> isAdded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAdded", "isAdded", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields still null at this point were never present, so missingProperty is thrown;
    // for example, an object lacking isAdded fails even if the other four keys are valid.
    return MeetingColleague(
        eventParticipantId = eventParticipantId ?: throw Util.missingProperty("eventParticipantId", "eventParticipantId", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        jobTitle = jobTitle,
        profilePictureLocation = profilePictureLocation,
        isAdded = isAdded ?: throw Util.missingProperty("isAdded", "isAdded", reader)
    )
  }

  /**
   * Throws on a null value instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: MeetingColleague?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("eventParticipantId")
    stringAdapter.toJson(writer, value.eventParticipantId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("jobTitle")
    nullableStringAdapter.toJson(writer, value.jobTitle)
    writer.name("profilePictureLocation")
    nullableStringAdapter.toJson(writer, value.profilePictureLocation)
    writer.name("isAdded")
    booleanAdapter.toJson(writer, value.isAdded)
    writer.endObject()
  }

  /**
   * 38 equals the length of GeneratedJsonAdapter(MeetingColleague).
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(")
        .append("MeetingColleague")
        .append(')')
  }
}
