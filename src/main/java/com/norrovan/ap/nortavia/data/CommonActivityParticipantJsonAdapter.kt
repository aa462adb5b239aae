/*
 * Converts CommonActivityParticipant to and from JSON with Moshi, one key per field. fromJson
 * walks the object once, sends each recognised key through the adapter for its type into a
 * nullable local, and skips keys it does not recognise. After the closing brace, the six required
 * fields must all have been seen. jobTitle and dietaryRequirements stay null when they are absent
 * or null. toJson writes all eight keys in option-table order.
 */
package com.norrovan.ap.nortavia.data

import participation.ParticipationStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import app.qrscanner.data.ParticipantCallbacks

internal class CommonActivityParticipantJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CommonActivityParticipant>() {
  /**
   * Index order must match the when branches: id 0, participantName 1, jobTitle 2,
   * organizationName 3, status 4, uiVersion 5, accessRequirement 6, dietaryRequirements 7.
   */
  private val options: Options = Options.of("id", "participantName", "jobTitle",
      "organizationName", "status", "uiVersion", "accessRequirement", "dietaryRequirements")

  /**
   * Handles id, participantName and organizationName; the caller treats a null result from it as
   * an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Same String type as stringAdapter, but its result is stored without a null check, so jobTitle
   * accepts JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "jobTitle")

  private val statusAdapter: JsonAdapter<ParticipationStatus> =
      moshi.adapter(ParticipationStatus::class.java, emptySet(), "status")

  private val uiVersionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "uiVersion")

  private val accessRequirementAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "accessRequirement")

  /**
   * Its result is stored without a null check, so a null or missing dietaryRequirements is
   * accepted.
   */
  private val dietaryRequirementsAdapter: JsonAdapter<ParticipantCallbacks?> =
      moshi.adapter(ParticipantCallbacks::class.java, emptySet(), "dietaryRequirements")

  override fun fromJson(reader: JsonReader): CommonActivityParticipant {
    reader.beginObject()
    var id: String? = null
    var participantName: String? = null
    var jobTitle: String? = null
    var organizationName: String? = null
    var status: ParticipationStatus? = null
    var uiVersion: Int? = null
    var accessRequirement: Boolean? = null
    var dietaryRequirements: ParticipantCallbacks? = null
    // For the six required fields, an explicit JSON null throws unexpectedNull at once. For the
    // two optional fields, null simply leaves the local unset. A duplicated key keeps its last
    // value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> participantName = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
            "participantName", "participantName", reader)
        2 -> jobTitle = nullableStringAdapter.fromJson(reader)
        3 -> organizationName = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
            "organizationName", "organizationName", reader)
        4 -> status = statusAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status",
            reader)
        5 -> uiVersion = uiVersionAdapter.fromJson(reader) ?: throw unexpectedNull("uiVersion",
            "uiVersion", reader)
        6 -> accessRequirement = accessRequirementAdapter.fromJson(reader) ?: throw
            unexpectedNull("accessRequirement", "accessRequirement", reader)
        7 -> dietaryRequirements = dietaryRequirementsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object with only id, participantName, organizationName, status, uiVersion and
    // accessRequirement decodes with jobTitle and dietaryRequirements null. Dropping status
    // instead throws missingProperty for status.
    return CommonActivityParticipant(
        id = id ?: throw missingProperty("id", "id", reader),
        participantName = participantName ?: throw missingProperty("participantName",
            "participantName", reader),
        jobTitle = jobTitle,
        organizationName = organizationName ?: throw missingProperty("organizationName",
            "organizationName", reader),
        status = status ?: throw missingProperty("status", "status", reader),
        uiVersion = uiVersion ?: throw missingProperty("uiVersion", "uiVersion", reader),
        accessRequirement = accessRequirement ?: throw missingProperty("accessRequirement",
            "accessRequirement", reader),
        dietaryRequirements = dietaryRequirements
    )
  }

  /**
   * Each key is written with the same adapter that fromJson uses to read it, so the output follows
   * the layout fromJson expects.
   */
  override fun toJson(writer: JsonWriter, value: CommonActivityParticipant?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("participantName")
    stringAdapter.toJson(writer, value.participantName)
    writer.name("jobTitle")
    nullableStringAdapter.toJson(writer, value.jobTitle)
    writer.name("organizationName")
    stringAdapter.toJson(writer, value.organizationName)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.name("uiVersion")
    uiVersionAdapter.toJson(writer, value.uiVersion)
    writer.name("accessRequirement")
    accessRequirementAdapter.toJson(writer, value.accessRequirement)
    writer.name("dietaryRequirements")
    dietaryRequirementsAdapter.toJson(writer, value.dietaryRequirements)
    writer.endObject()
  }

  /**
   * 47 is the exact length of the built text: 21 for the prefix, 25 for the class name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("CommonActivityParticipant").append(')') }
}
