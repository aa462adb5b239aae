/*
 * Converts AcceptMeetingActionResponse to and from JSON with Moshi. The meeting and associates
 * fields each go through their own adapter, obtained once from the Moshi instance at construction.
 * fromJson collects both fields in any order, ignores unknown keys and fails when either is null
 * or missing; toJson always writes meeting before associates.
 */
package com.norrovan.acceptreject.data

import app.agenda2.AcceptRejectProgramAgenda
import com.norrovan.cymelix.data.MeetingColleague
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class AcceptMeetingActionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AcceptMeetingActionResponse>() {

    /**
     * Position in this list is the index that selectName returns, so 0 is meeting and 1 is
     * associates in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("meeting", "associates")

    private val meetingAdapter: JsonAdapter<AcceptRejectProgramAgenda> = moshi.adapter(
        AcceptRejectProgramAgenda::class.java,
        emptySet(),
        "meeting"
    )

    /**
     * The parameterized List type lets Moshi supply an adapter that reads and writes the whole
     * JSON array of colleagues, not one element.
     */
    private val associatesAdapter = moshi.adapter<List<MeetingColleague>>(
        Types.newParameterizedType(
            List::class.java,
            MeetingColleague::class.java
        ),
        emptySet(),
        "associates"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AcceptMeetingActionResponse {
        var meeting: AcceptRejectProgramAgenda? = null
        var associates: List<MeetingColleague>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null meeting throws unexpectedNull at once rather than leaving
                    // the field unset.
                    meeting = meetingAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("meeting", "meeting", reader)
                }

                1 -> {
                    associates = associatesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("associates", "associates", reader)
                }

                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped name and value together, so the next hasNext check
                    // starts at the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Fields still null here were never sent; e.g. an object with only meeting throws
        // missingProperty for associates.
        return AcceptMeetingActionResponse(
            meeting = meeting ?: throw Util.missingProperty("meeting", "meeting", reader),
            associates = associates ?: throw Util.missingProperty("associates", "associates", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: AcceptMeetingActionResponse?) {
        // Nullable values are rejected; callers that need null support must use the nullSafe
        // wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("meeting")
        meetingAdapter.toJson(writer, value.meeting)
        writer.name("associates")
        associatesAdapter.toJson(writer, value.associates)
        writer.endObject()
    }

    /**
     * 49 equals 21 prefix characters plus 27 for the type name plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("AcceptMeetingActionResponse")
        append(')')
    }
}
