/*
 * Converts OrgAvailabilityResponse to and from JSON with Moshi, using the key
 * programOrganizationId for the id property in both directions. One int adapter serves both
 * integer properties, and one string adapter serves the id. The time sessions list goes through an
 * adapter built for its parameterized type. fromJson gathers each key into a nullable local and
 * builds the response after the object ends; toJson writes all five keys in a fixed order.
 */
package com.norrovan.profile.edit.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OrgAvailabilityResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrgAvailabilityResponse>() {
  /**
   * Indexes follow this order: 0 id, 1 minimumTimeSlotSelection, 2 disabled, 3 timeSessions, 4
   * maxMeetingRepCountPerTimeSlot; the branches in fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("programOrganizationId",
      "minimumTimeSlotSelection", "disabled", "timeSessions", "maxMeetingRepCountPerTimeSlot")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
    "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "minimumTimeSlotSelection")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "disabled")

  /**
   * The nested type, a List of TimeSession of OrgTimeSlot, is built with Types so that Moshi
   * resolves the TimeSession adapter with its type argument.
   */
  private val timeSessionsAdapter: JsonAdapter<List<TimeSession<OrgTimeSlot>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(TimeSession::class.java, OrgTimeSlot::class.java)), emptySet(),
      "timeSessions")

  override fun fromJson(reader: JsonReader): OrgAvailabilityResponse {
    // Null locals mark keys not yet seen; a repeated key overwrites the earlier value.
    var id: String? = null
    var minimumTimeSlotSelection: Int? = null
    var disabled: Boolean? = null
    var timeSessions: List<TimeSession<OrgTimeSlot>>? = null
    var maxMeetingRepCountPerTimeSlot: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error helpers get both the Kotlin name and the JSON key, so an error for id names
        // programOrganizationId on the JSON side.
        0 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "programOrganizationId", reader)

        1 -> minimumTimeSlotSelection = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("minimumTimeSlotSelection",
                "minimumTimeSlotSelection", reader)

        2 -> disabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("disabled", "disabled", reader)

        3 -> timeSessions = timeSessionsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("timeSessions", "timeSessions", reader)

        4 -> maxMeetingRepCountPerTimeSlot = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("maxMeetingRepCountPerTimeSlot",
                "maxMeetingRepCountPerTimeSlot", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Every property is required: any key still null after the object closes raises a
    // missing-property error that names its JSON key.
    reader.endObject()
    return OrgAvailabilityResponse(
        id = id ?: throw Util.missingProperty("id", "programOrganizationId", reader),
        minimumTimeSlotSelection = minimumTimeSlotSelection ?:
            throw Util.missingProperty("minimumTimeSlotSelection",
            "minimumTimeSlotSelection", reader),
        disabled = disabled ?:
            throw Util.missingProperty("disabled", "disabled", reader),
        timeSessions = timeSessions ?:
            throw Util.missingProperty("timeSessions", "timeSessions", reader),
        maxMeetingRepCountPerTimeSlot = maxMeetingRepCountPerTimeSlot ?:
            throw Util.missingProperty("maxMeetingRepCountPerTimeSlot",
            "maxMeetingRepCountPerTimeSlot", reader),)
  }

  /**
   * Writes the keys in declared order regardless of the order they were read in; a null value is
   * rejected, so nullable use needs nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: OrgAvailabilityResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("programOrganizationId")
    stringAdapter.toJson(writer, value.id)
    writer.name("minimumTimeSlotSelection")
    intAdapter.toJson(writer, value.minimumTimeSlotSelection)
    writer.name("disabled")
    booleanAdapter.toJson(writer, value.disabled)
    writer.name("timeSessions")
    timeSessionsAdapter.toJson(writer, value.timeSessions)
    writer.name("maxMeetingRepCountPerTimeSlot")
    intAdapter.toJson(writer, value.maxMeetingRepCountPerTimeSlot)
    writer.endObject()
  }

  /**
   * Capacity 45 equals the length of the result: 21 characters, plus 23 for the class name, plus 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("OrgAvailabilityResponse").append(')') }
}
