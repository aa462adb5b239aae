/*
 * Converts TimeFromToWrapper to and from a JSON object with the keys timeFrom and timeTo. Both
 * values go through one UtcDateTimeMillis adapter obtained from the Moshi instance. Reading
 * requires both keys with non-null values and skips any other keys, while writing rejects a null
 * wrapper.
 */
package com.norrovan.acceptreject.meetings.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import time.UtcDateTimeMillis

public class TimeFromToWrapperJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TimeFromToWrapper>() {
  /**
   * The position in this list is what selectName returns: 0 for timeFrom, 1 for timeTo, and -1 for
   * any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("timeFrom", "timeTo")

  private val timeAdapter: JsonAdapter<UtcDateTimeMillis> =
      moshi.adapter(UtcDateTimeMillis::class.java, emptySet(), "timeFrom")

  override fun fromJson(reader: JsonReader): TimeFromToWrapper {
    var timeFrom: UtcDateTimeMillis? = null
    var timeTo: UtcDateTimeMillis? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> timeFrom = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeFrom",
            "timeFrom", reader)
        1 -> timeTo = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeTo", "timeTo",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, and that throws a missing-property error
    // here, after the object has been closed.
    return TimeFromToWrapper(
        timeFrom = timeFrom ?: throw Util.missingProperty("timeFrom", "timeFrom", reader),
        timeTo = timeTo ?: throw Util.missingProperty("timeTo", "timeTo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TimeFromToWrapper?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timeFrom")
    timeAdapter.toJson(writer, value.timeFrom)
    writer.name("timeTo")
    timeAdapter.toJson(writer, value.timeTo)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TimeFromToWrapper").append(')') }
}
