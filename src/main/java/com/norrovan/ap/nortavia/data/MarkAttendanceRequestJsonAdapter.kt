/*
 * Reads and writes MarkAttendanceRequest as a flat JSON object with three required keys. fromJson
 * fills nullable locals while scanning keys and ignores keys outside the option table. It throws
 * once the object closes if any key never appeared. toJson writes the keys back in the same order.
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

internal class MarkAttendanceRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MarkAttendanceRequest>() {
  /**
   * The position in this list is the number selectName returns, so id is 0, status is 1 and
   * uiVersion is 2.
   */
  private val options: Options = Options.of("id", "status", "uiVersion")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val statusAdapter: JsonAdapter<ParticipationStatus> =
      moshi.adapter(ParticipationStatus::class.java, emptySet(), "status")

  private val uiVersionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "uiVersion")

  override fun fromJson(reader: JsonReader): MarkAttendanceRequest {
    reader.beginObject()
    var id: String? = null
    var status: ParticipationStatus? = null
    var uiVersion: Int? = null
    // Any explicit JSON null throws unexpectedNull right away; a repeated key overwrites the
    // earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> status = statusAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status",
            reader)
        2 -> uiVersion = uiVersionAdapter.fromJson(reader) ?: throw unexpectedNull("uiVersion",
            "uiVersion", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object containing only id and uiVersion throws missingProperty naming status.
    return MarkAttendanceRequest(
        id = id ?: throw missingProperty("id", "id", reader),
        status = status ?: throw missingProperty("status", "status", reader),
        uiVersion = uiVersion ?: throw missingProperty("uiVersion", "uiVersion", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MarkAttendanceRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.name("uiVersion")
    uiVersionAdapter.toJson(writer, value.uiVersion)
    writer.endObject()
  }

  /**
   * 43 is the exact length of the built text: 21 prefix characters, 21 for MarkAttendanceRequest
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("MarkAttendanceRequest").append(')') }
}
