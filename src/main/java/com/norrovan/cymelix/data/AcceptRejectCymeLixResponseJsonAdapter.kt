/*
 * Converts AcceptRejectCymeLixResponse to and from a JSON object with the keys "associates" and
 * "meeting". fromJson reads the object's keys once. It matches each key against options and hands
 * the value to the matching child adapter, then builds the response only after the object closes.
 * Both fields are required and non-null, so a JSON null and an absent key both throw, through two
 * different Util helpers. toJson writes the two keys in a fixed order through the same child
 * adapters.
 */
package com.norrovan.cymelix.data

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class AcceptRejectCymeLixResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AcceptRejectCymeLixResponse>
        () {
    private val associatesAdapter: JsonAdapter<List<MeetingColleague>> = moshi
        .adapter(
            Types.newParameterizedType(
                List::class.java,
                MeetingColleague::class.java,
            ),
            emptySet(),
            "associates",
        )

    /**
     * Reading into Any gives Moshi's generic values (maps, lists, strings, Double numbers,
     * booleans), so the meeting's shape is not checked here.
     */
    private val meetingAdapter: JsonAdapter<Any> = moshi
        .adapter(
            Any::class.java,
            emptySet(),
            "meeting",
        )

    private val options = JsonReader.Options.of(
        "associates",
        "meeting",
    )

    override fun fromJson(reader: JsonReader): AcceptRejectCymeLixResponse {
        var associates: List<MeetingColleague>? = null
        var meeting: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last one wins.
                0 -> associates = associatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "associates", "associates", reader)
                1 -> meeting =
                    meetingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meeting", "meeting", reader)
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields don't fail
                    // the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AcceptRejectCymeLixResponse(
            associates = associates ?: throw Util.missingProperty("associates", "associates", reader),
            meeting = meeting ?: throw Util.missingProperty("meeting", "meeting", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: AcceptRejectCymeLixResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("associates")
        associatesAdapter.toJson(writer, value.associates)
        writer.name("meeting")
        meetingAdapter.toJson(writer, value.meeting)
        writer.endObject()
    }

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(AcceptRejectCymeLixResponse)")
    }
}
