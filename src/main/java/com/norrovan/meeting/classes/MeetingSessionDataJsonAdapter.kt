/*
 * Converts MeetingSessionData to and from a JSON object whose id, name and time keys are all
 * required. fromJson accepts the keys in any order and skips unknown ones. It checks for missing
 * keys only after the object closes. toJson writes id, name and time in that order.
 */
package com.norrovan.meeting.classes

import com.norrovan.acceptreject.meetings.data.remote.TimeFromToWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MeetingSessionDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MeetingSessionData>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "time"
    )

    /**
     * Serves both id and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * Handles the nested time value with whatever adapter the Moshi instance supplies for
     * TimeFromToWrapper.
     */
    private val timeFromToWrapperAdapter: JsonAdapter<TimeFromToWrapper> = moshi.adapter(
        TimeFromToWrapper::class.java,
        emptySet(),
        "time"
    )

    override fun fromJson(reader: JsonReader): MeetingSessionData {
        reader.beginObject()

        var id: String? = null
        var name: String? = null
        var time: TimeFromToWrapper? = null

        // Each branch index matches a position in options. A key that is repeated in the input
        // keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> time = timeFromToWrapperAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("time", "time", reader)
                -1 -> {
                    // Consumes both the unmatched name and its value, so the loop resumes at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // For example, input that has only id and name throws a missing-property error for time
        // here.
        return MeetingSessionData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            time = time ?: throw Util.missingProperty("time", "time", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MeetingSessionData?) {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("time")
        timeFromToWrapperAdapter.toJson(writer, value.time)

        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("MeetingSessionData")
        append(')')
    }
}
