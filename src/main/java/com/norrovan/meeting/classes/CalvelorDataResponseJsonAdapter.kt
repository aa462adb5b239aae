/*
 * Converts CalvelorDataResponse to and from a JSON object with three required keys. fromJson
 * accepts the keys in any order. It matches each key against options by position and fills one
 * local per property. Only after the closing brace does it check that all three keys were seen,
 * and then it builds the object. toJson writes the same three keys in a fixed order through the
 * same delegate adapters, so a value written here reads back as the same fields.
 */
package com.norrovan.meeting.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import agenda.AgendaStatus

class CalvelorDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CalvelorDataResponse>() {

    /**
     * The positions here are the indexes that selectName returns: 0 is topic, 1 is questions and 2
     * is status. Reordering these names requires changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "calvelorTopic",
        "selectedQuestions",
        "status"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "calvelorTopic"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "selectedQuestions"
    )

    private val statusAdapter: JsonAdapter<AgendaStatus> = moshi.adapter(
        AgendaStatus::class.java,
        emptySet(),
        "status"
    )

    override fun fromJson(reader: JsonReader): CalvelorDataResponse {
        reader.beginObject()

        var calvelorTopic: String? = null
        var selectedQuestions: List<String>? = null
        var status: AgendaStatus? = null

        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. A key that is present with a JSON null
            // throws at once instead of being treated as absent.
            when (reader.selectName(options)) {
                0 -> calvelorTopic = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("calvelorTopic", "calvelorTopic", reader)
                1 -> selectedQuestions = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("selectedQuestions", "selectedQuestions", reader)
                2 -> status = statusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // selectName leaves an unmatched key's name unread, so the name is skipped
                    // first and then its value, including any nested object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A key that never appeared leaves its local null, and the missing-property error names
        // both the property and the JSON key.
        return CalvelorDataResponse(
            calvelorTopic = calvelorTopic ?: throw Util.missingProperty("calvelorTopic", "calvelorTopic", reader),
            selectedQuestions = selectedQuestions ?: throw Util.missingProperty("selectedQuestions", "selectedQuestions", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CalvelorDataResponse?) {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("calvelorTopic")
        stringAdapter.toJson(writer, value.calvelorTopic)

        writer.name("selectedQuestions")
        listOfStringAdapter.toJson(writer, value.selectedQuestions)

        writer.name("status")
        statusAdapter.toJson(writer, value.status)

        writer.endObject()
    }

    /**
     * Produces GeneratedJsonAdapter(CalvelorDataResponse), which is 21 + 20 + 1 = 42 characters
     * and fits the 43-character starting capacity.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("CalvelorDataResponse")
        append(')')
    }
}
