/*
 * Converts ManageRepResponse to and from a JSON object with two keys. The meetingReps key goes to
 * a Moshi list-of-MeetingRep adapter and the meeting key goes to Moshi's generic Any adapter.
 * fromJson collects values in whatever order the keys arrive and builds the object only after
 * endObject, so both keys must be present and non-null. toJson always writes meetingReps first,
 * then meeting.
 */
package com.norrovan.cymelix.data

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [ManageRepResponse].
 */
class ManageRepResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ManageRepResponse>() {
  /**
   * Index order matters: selectName returns 0 for meetingReps and 1 for meeting, which matches the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("meetingReps", "meeting")

  private val meetingRepsAdapter: JsonAdapter<List<MeetingRep>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MeetingRep::class.java),
      emptySet(), "meetingReps")

  /**
   * Decodes meeting into Moshi's generic forms, such as maps, lists, strings, doubles or booleans.
   */
  private val meetingAdapter: JsonAdapter<Any> =
      moshi.adapter(Any::class.java, emptySet(), "meeting")

  override fun fromJson(reader: JsonReader): ManageRepResponse {
    var meetingReps: List<MeetingRep>? = null
    var meeting: Any? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> meetingReps = meetingRepsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meetingReps", "meetingReps", reader)
        1 -> meeting = meetingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meeting", "meeting", reader)
        -1 -> {
          // Unknown keys are dropped by skipping both the name and the value, which keeps the
          // reader aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws missingProperty here; an explicit JSON null would already
    // have thrown unexpectedNull inside the loop.
    return ManageRepResponse(
        meetingReps = meetingReps ?: throw Util.missingProperty("meetingReps", "meetingReps", reader),
        meeting = meeting ?: throw Util.missingProperty("meeting", "meeting", reader)
    )
  }

  /**
   * Null is rejected rather than written as JSON null; wrap this adapter with nullSafe() to allow
   * it.
   */
  override fun toJson(writer: JsonWriter, value: ManageRepResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("meetingReps")
    meetingRepsAdapter.toJson(writer, value.meetingReps)
    writer.name("meeting")
    meetingAdapter.toJson(writer, value.meeting)
    writer.endObject()
  }

  /**
   * 39 equals the length of the result, GeneratedJsonAdapter(ManageRepResponse).
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(")
        .append("ManageRepResponse")
        .append(')')
  }
}
