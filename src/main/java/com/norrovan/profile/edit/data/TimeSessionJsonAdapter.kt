/*
 * Converts TimeSession<T> to and from a JSON object with the keys id, name, time and timeSlots,
 * where T is the FormItem type given at construction. The constructor checks that exactly one type
 * argument was passed and asks Moshi for one adapter per value type, building the list adapter for
 * List<T>. fromJson fills nullable locals while it reads keys in any order, and checks for absent
 * keys only after the object closes. toJson writes the four keys in a fixed order.
 */
package com.norrovan.profile.edit.data

import com.norrovan.core.classes.TimeBound
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import app.profile.forms.FormItem
import java.io.IOException
import java.lang.reflect.Type

public class TimeSessionJsonAdapter<T: FormItem>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<TimeSession<T>>() {
  // Checked before any adapter is looked up, so a wrong type count fails with this message.
  init {
      // An empty types array fails here with "received 0" instead of failing later at types[0].
      require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
  }

  /**
   * selectName returns the position of a matched key in this list, 0 to 3, or -1 for any other
   * key, and fromJson's when branches on exactly those values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "time", "timeSlots")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val timeAdapter: JsonAdapter<TimeBound> = moshi.adapter(TimeBound::class.java,
      emptySet(), "time")

  /**
   * types[0] is the T bound at construction, so wrapping it in List makes Moshi supply an adapter
   * that reads a JSON array element by element as T.
   */
  private val timeSlotsAdapter: JsonAdapter<List<T>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(),
      "timeSlots")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): TimeSession<T> {
    // The locals start as null so that an absent key can be detected after the loop, and a
    // repeated key simply overwrites the earlier value.
    var id: String? = null
    var name: String? = null
    var time: TimeBound? = null
    var timeSlots: List<T>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null for a known key fails at once through unexpectedNull, while an
        // absent key fails only after endObject.
        0 -> id = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> name = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
            reader)
        2 -> time = this.timeAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time", reader)
        3 -> timeSlots = this.timeSlotsAdapter.fromJson(reader) ?: throw unexpectedNull("timeSlots",
            "timeSlots", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The properties are checked in argument order, so when id and time are both absent the error
    // names id.
    return TimeSession<T>(
        id = id ?: throw missingProperty("id", "id", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        time = time ?: throw missingProperty("time", "time", reader),
        timeSlots = timeSlots ?: throw missingProperty("timeSlots", "timeSlots", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: TimeSession<T>?) {
    // A null value is rejected here, and a nullSafe() wrapper writes JSON null instead.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value.id)
    writer.name("name")
    this.stringAdapter.toJson(writer, value.name)
    writer.name("time")
    this.timeAdapter.toJson(writer, value.time)
    writer.name("timeSlots")
    this.timeSlotsAdapter.toJson(writer, value.timeSlots)
    writer.endObject()
  }

  /**
   * The capacity of 33 is the 21-character prefix, plus the 11 characters of TimeSession, plus the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("TimeSession").append(')')
  }
}
