/*
 * Reads and writes ActivityInvitationAcceptRejectRequest as a JSON object with the keys id and
 * status. It uses a String adapter and a ParticipationStatus adapter taken from the given Moshi.
 * fromJson collects both values in one pass, skips unknown keys and builds the request after
 * endObject. toJson writes id and then status.
 */
package com.norrovan.ap.acceptreject

import participation.ParticipationStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.io.IOException

class ActivityInvitationAcceptRejectRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ActivityInvitationAcceptRejectRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val statusAdapter: JsonAdapter<ParticipationStatus> =
      moshi.adapter(ParticipationStatus::class.java, emptySet(), "status")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): ActivityInvitationAcceptRejectRequest {
    var id: String? = null
    var status: ParticipationStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName leaves an unmatched name unread and returns -1, so the -1 branch must skip both
      // the name and its value before moving to the next key.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required: a missing key throws a JsonDataException that names it, and a null
    // value has already thrown while reading.
    return ActivityInvitationAcceptRejectRequest(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: ActivityInvitationAcceptRejectRequest?) {
    // A null value is rejected here; wrapping the adapter with nullSafe() writes JSON null
    // instead.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("ActivityInvitationAcceptRejectRequest").append(')') }
}
