/*
 * Converts UpdateParticipationRequest to and from a JSON object with the keys id, status and
 * uiVersion. The constructor fetches one adapter per field from Moshi once. fromJson streams the
 * object and matches each key by its index in options, then hands the value to that field's
 * adapter. toJson writes the three keys in a fixed order. Unknown keys are skipped, an explicit
 * JSON null for any field throws, and a key still unset when the object ends throws a
 * missing-property error.
 */
package com.norrovan.ap.nortavia.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import participation.ParticipationStatus

internal class UpdateParticipationRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateParticipationRequest>() {
  /**
   * selectName returns 0, 1 or 2 by position in this list, so the when branches in fromJson depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "uiVersion")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.javaObjectType,
      emptySet(), "id")

  private val statusAdapter: JsonAdapter<ParticipationStatus> =
      moshi.adapter(ParticipationStatus::class.javaObjectType, emptySet(), "status")

  private val uiVersionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "uiVersion")

  /**
   * Each local stays null until its key is read; a repeated key overwrites the earlier value, so
   * the last one wins.
   */
  public override fun fromJson(reader: JsonReader): UpdateParticipationRequest {
    var id: String? = null
    var status: ParticipationStatus? = null
    var uiVersion: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)

        1 -> status = statusAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("status", "status", reader)

        2 -> uiVersion = uiVersionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("uiVersion", "uiVersion", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested arrays and objects included, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after the whole object is read, so the keys may arrive in any
    // order.
    return UpdateParticipationRequest(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader)
    )
  }

  /**
   * A null value is refused here; to write JSON null, callers wrap this adapter with nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value: UpdateParticipationRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.name("uiVersion")
    uiVersionAdapter.toJson(writer, value.uiVersion)
    writer.endObject()
  }

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("UpdateParticipationRequest").append(')') }
}
