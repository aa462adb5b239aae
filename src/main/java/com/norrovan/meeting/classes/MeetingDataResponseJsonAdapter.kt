/*
 * Converts MeetingDataResponse to and from a JSON object with a boolean hosted and a status.
 * fromJson collects both keys in nullable locals in any order and skips unknown keys. It fails if
 * either key is missing or holds JSON null. toJson writes hosted and then status, through the same
 * two adapters it reads with.
 */
package com.norrovan.meeting.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import agenda.AgendaStatus

class MeetingDataResponseJsonAdapter(moshi: Moshi): JsonAdapter<MeetingDataResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hosted", "status")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hosted")
    private val statusAdapter: JsonAdapter<AgendaStatus> =
        moshi.adapter(AgendaStatus::class.java, emptySet(), "status")
    
    override fun fromJson(reader: JsonReader): MeetingDataResponse {
        reader.beginObject()
        var hosted: Boolean? = null
        var status: AgendaStatus? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value; a JSON null is rejected as soon as
                // it is read.
                0 -> hosted = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("hosted", "hosted", reader)
                // Decoding of the status value is delegated entirely to whatever adapter Moshi
                // supplies for AgendaStatus.
                1 -> status = statusAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object such as {"hosted":true} fails here with missingProperty for status.
        return MeetingDataResponse(
            hosted ?: throw Util.missingProperty("hosted", "hosted", reader),
            status ?: throw Util.missingProperty("status", "status", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: MeetingDataResponse?) {
        if (value == null) {
            // Null is refused here; wrapping the adapter with nullSafe() is how JSON null gets
            // written.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hosted")
        booleanAdapter.toJson(writer, value.hosted)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.endObject()
    }
    
    /**
     * 41 is 21 characters for "GeneratedJsonAdapter(" plus 19 for "MeetingDataResponse" plus one
     * for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("MeetingDataResponse").append(')')
    }
}
