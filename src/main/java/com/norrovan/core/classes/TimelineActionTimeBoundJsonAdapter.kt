/*
 * Reads and writes TimelineActionTimeBound using the same four JSON keys as TimeBound. Unlike
 * TimeBound, timeFrom and timeTo are optional: an absent key or a JSON null leaves that end null.
 * The zone id and display string must still be present and non-null. fromJson makes one pass and
 * skips unknown keys. toJson always writes all four keys, handing each end to the LocalDateTime
 * adapter even when that end is null.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

class TimelineActionTimeBoundJsonAdapter(moshi: Moshi) : JsonAdapter<TimelineActionTimeBound>() {

  private val options = JsonReader.Options.of("timeFrom", "timeTo", "timeZone", "timeZoneDisplayStr")

  /**
   * The adapter is typed as nullable, so its result can be assigned without a null check.
   */
  private val localDateTimeAdapter = moshi.adapter<LocalDateTime?>(LocalDateTime::class.java, emptySet(), "timeFrom")

  private val timeZoneIdAdapter = moshi.adapter<String>(String::class.java, emptySet(), "timeZoneId")

  override fun fromJson(reader: JsonReader): TimelineActionTimeBound? {
    reader.beginObject()
    var timeFrom: LocalDateTime? = null
    var timeTo: LocalDateTime? = null
    var timeZoneId: String? = null
    var timeZoneDisplayString: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, so JSON null keeps the end null. A repeated key keeps its
        // last value.
        0 -> timeFrom = localDateTimeAdapter.fromJson(reader)
        1 -> timeTo = localDateTimeAdapter.fromJson(reader)
        2 -> timeZoneId = timeZoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZoneId", "timeZone", reader)
        3 -> timeZoneDisplayString = timeZoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZoneDisplayString", "timeZoneDisplayStr", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()

    // Only the two zone fields are required; the ends pass through as they were read.
    return TimelineActionTimeBound(
      timeFrom = timeFrom,
      timeTo = timeTo,
      timeZoneId = timeZoneId ?: throw Util.missingProperty("timeZoneId", "timeZone", reader),
      timeZoneDisplayString = timeZoneDisplayString ?: throw Util.missingProperty("timeZoneDisplayString", "timeZoneDisplayStr", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TimelineActionTimeBound?) {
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
   * 45 is 21 for "GeneratedJsonAdapter(", plus 23 for "TimelineActionTimeBound", plus 1 for ")".
   */
  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("TimelineActionTimeBound").append(')')
  }
}
