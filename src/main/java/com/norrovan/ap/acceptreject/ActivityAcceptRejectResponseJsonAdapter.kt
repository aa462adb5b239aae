/*
 * Converts ActivityAcceptRejectResponse to and from a JSON object with the keys accepted,
 * activityName and time. Reading walks the object once and stores each known key through its own
 * delegate adapter. Any other key is skipped, and the response is built only after the object is
 * closed. Writing emits the three keys in a fixed order.
 */
package com.norrovan.ap.acceptreject

import com.norrovan.core.classes.TimeBound
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.io.IOException

class ActivityAcceptRejectResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ActivityAcceptRejectResponse>() {
  /**
   * The index order here fixes the when branches in fromJson: 0 is accepted, 1 is activityName and
   * 2 is time. Reordering these strings without the branches would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accepted", "activityName", "time")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "accepted")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "activityName")

  private val timeBoundAdapter: JsonAdapter<TimeBound> = moshi.adapter(TimeBound::class.java,
      emptySet(), "time")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): ActivityAcceptRejectResponse {
    // Null here means the key has not been seen yet; if a key appears twice, its last value wins.
    var accepted: Boolean? = null
    var activityName: String? = null
    var time: TimeBound? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any field throws a JsonDataException at once rather than being
        // treated as absent.
        0 -> accepted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accepted",
            "accepted", reader)
        1 -> activityName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activityName",
            "activityName", reader)
        2 -> time = timeBoundAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any missing key throws here, checked in declaration order: an input of {"accepted":true}
    // fails on activityName.
    return ActivityAcceptRejectResponse(
        accepted = accepted ?: throw Util.missingProperty("accepted", "accepted", reader),
        activityName = activityName ?: throw Util.missingProperty("activityName", "activityName",
            reader),
        time = time ?: throw Util.missingProperty("time", "time", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: ActivityAcceptRejectResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accepted")
    booleanAdapter.toJson(writer, value.accepted)
    writer.name("activityName")
    stringAdapter.toJson(writer, value.activityName)
    writer.name("time")
    timeBoundAdapter.toJson(writer, value.time)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ActivityAcceptRejectResponse").append(')') }
}
