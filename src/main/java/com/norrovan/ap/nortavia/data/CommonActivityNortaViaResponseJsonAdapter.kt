/*
 * Reads and writes CommonActivityNortaViaResponse as a JSON object whose list sits under
 * participation rather than under the property name participants. While scanning keys, fromJson
 * collects the three fields into nullable locals and skips unknown keys. After the closing brace
 * it requires all three, so a partial object fails instead of falling back to defaults. The list
 * is decoded element by element through the CommonActivityParticipant adapter that Moshi resolves
 * for the parameterized List type.
 */
package com.norrovan.ap.nortavia.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class CommonActivityNortaViaResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CommonActivityNortaViaResponse>() {
  /**
   * Position 0 maps the JSON name participation to the participants property. The error calls
   * below pass the property name first and the JSON name second.
   */
  private val options: Options = Options.of("participation", "displayDietaryRequirements", "elapsed")

  private val participantsAdapter: JsonAdapter<List<CommonActivityParticipant>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CommonActivityParticipant::class.java),
      emptySet(), "participants")

  /**
   * Shared by displayDietaryRequirements and elapsed.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "displayDietaryRequirements")

  override fun fromJson(reader: JsonReader): CommonActivityNortaViaResponse {
    reader.beginObject()
    var participants: List<CommonActivityParticipant>? = null
    var displayDietaryRequirements: Boolean? = null
    var elapsed: Boolean? = null
    // A later duplicate of a key replaces the earlier value. An explicit null for any of the three
    // fields throws at once through unexpectedNull.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> participants = participantsAdapter.fromJson(reader) ?: throw unexpectedNull("participants",
            "participation", reader)
        1 -> displayDietaryRequirements = booleanAdapter.fromJson(reader) ?: throw
            unexpectedNull("displayDietaryRequirements", "displayDietaryRequirements", reader)
        2 -> elapsed = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("elapsed", "elapsed",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"participation":[],"elapsed":true} throws missingProperty for
    // displayDietaryRequirements, while an empty participation array on its own is accepted.
    return CommonActivityNortaViaResponse(
        participants = participants ?: throw missingProperty("participants", "participation", reader),
        displayDietaryRequirements = displayDietaryRequirements ?: throw missingProperty("displayDietaryRequirements",
            "displayDietaryRequirements", reader),
        elapsed = elapsed ?: throw missingProperty("elapsed", "elapsed", reader)
    )
  }

  /**
   * Writes the list under participation, so the output reads back through fromJson.
   */
  override fun toJson(writer: JsonWriter, value: CommonActivityNortaViaResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("participation")
    participantsAdapter.toJson(writer, value.participants)
    writer.name("displayDietaryRequirements")
    booleanAdapter.toJson(writer, value.displayDietaryRequirements)
    writer.name("elapsed")
    booleanAdapter.toJson(writer, value.elapsed)
    writer.endObject()
  }

  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("CommonActivityNortaViaResponse").append(')')
      }
}
