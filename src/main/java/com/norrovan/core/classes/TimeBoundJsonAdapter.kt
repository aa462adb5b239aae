/*
 * Reads and writes TimeBound as a JSON object with the keys timeFrom, timeTo, timeZone and
 * timeZoneDisplayStr. The last two keys map to timeZoneId and timeZoneDisplayString. The two
 * date-times are handled by whatever LocalDateTime adapter the given Moshi instance resolves.
 * fromJson makes one pass, saving each known key into a nullable local and skipping unknown ones.
 * An explicit JSON null throws straight away, and any of the four keys left missing throws once
 * the object closes. toJson writes the four keys in the same order and rejects a null value.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

class TimeBoundJsonAdapter(moshi: Moshi) : JsonAdapter<TimeBound>() {

  /**
   * Indices 0 to 3 must line up with the branches in fromJson.
   */
  private val options = JsonReader.Options.of("timeFrom", "timeTo", "timeZone", "timeZoneDisplayStr")

  private val localDateTimeAdapter = moshi.adapter<LocalDateTime>(LocalDateTime::class.java, emptySet(), "timeFrom")

  /**
   * The same String adapter is used for both the zone id and the display string.
   */
  private val timeZoneIdAdapter = moshi.adapter<String>(String::class.java, emptySet(), "timeZoneId")

  override fun fromJson(reader: JsonReader): TimeBound? {
    reader.beginObject()
    var timeFrom: LocalDateTime? = null
    var timeTo: LocalDateTime? = null
    var timeZoneId: String? = null
    var timeZoneDisplayString: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null throws here. A repeated key keeps its last value.
          timeFrom = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeFrom", "timeFrom", reader)
        }
        1 -> {
          timeTo = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeTo", "timeTo", reader)
        }
        2 -> {
          timeZoneId = timeZoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZoneId", "timeZone", reader)
        }
        3 -> {
          timeZoneDisplayString = timeZoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZoneDisplayString", "timeZoneDisplayStr", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()

    // The arguments are positional, so their order must match the constructor: timeFrom, timeTo,
    // timeZoneId, timeZoneDisplayString.
    return TimeBound(
        timeFrom ?: throw Util.missingProperty("timeFrom", "timeFrom", reader),
        timeTo ?: throw Util.missingProperty("timeTo", "timeTo", reader),
        timeZoneId ?: throw Util.missingProperty("timeZoneId", "timeZone", reader),
        timeZoneDisplayString ?: throw Util.missingProperty("timeZoneDisplayString", "timeZoneDisplayStr", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TimeBound?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timeFrom")
    localDateTimeAdapter.toJson(writer, value.timeFrom)
    writer.name("timeTo")
    localDateTimeAdapter.toJson(writer, value.timeTo)
    writer.name("timeZone")
    timeZoneIdAdapter.toJson(writer, value.timeZoneId)
    writer.name("timeZoneDisplayStr")
    timeZoneIdAdapter.toJson(writer, value.timeZoneDisplayString)
    writer.endObject()
  }

  /**
   * 31 is 21 for "GeneratedJsonAdapter(", plus 9 for "TimeBound", plus 1 for ")".
   */
  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("TimeBound").append(')')
  }
}
