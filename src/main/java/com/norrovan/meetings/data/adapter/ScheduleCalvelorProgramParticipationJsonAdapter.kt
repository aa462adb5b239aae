/*
 * Decodes a calvelor program participation by walking the incoming object on a look-ahead reader,
 * then passing the untouched original reader to the injected main participation adapter. Writing
 * is not supported.
 */
package com.norrovan.meetings.data.adapter

import com.norrovan.meetings.data.ScheduleCalvelorProgramParticipation
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import app.provider.ValueProvider

/**
 * Always reads as the main calvelor participation; the look-ahead only walks the object.
 */
class ScheduleCalvelorProgramParticipationJsonAdapter : ValueProvider {

    private val jsonOptions: JsonReader.Options = JsonReader.Options.of(
        "associateFor",
    )

    override val value2: Any
        get() = this

    @FromJson
    @Synchronized
    fun fromJson(
        jsonReader: JsonReader,
        mainParticipationAdapter: JsonAdapter<ScheduleCalvelorProgramParticipation.ScheduleCalvelorMainParticipation>,
    ): ScheduleCalvelorProgramParticipation? {
        // peekJson gives an independent reader, so this walk leaves jsonReader at the start of the
        // object for the delegate call; beginObject here requires the value to be a JSON object.
        val peeked = jsonReader.peekJson()
        peeked.beginObject()
        while (peeked.hasNext()) {
            when (peeked.selectName(jsonOptions)) {
                // The associateFor value is skipped whether or not it is null.
                0 -> peeked.skipValue()

                -1 -> {
                    // selectName leaves an unmatched name unread, so the name must be skipped
                    // before its value.
                    peeked.skipName()
                    peeked.skipValue()
                }

                else -> {}
            }
        }
        peeked.endObject()

        return mainParticipationAdapter.fromJson(jsonReader)
    }

    @ToJson
    @Synchronized
    fun toJson(
        jsonWriter: JsonWriter,
        participation: ScheduleCalvelorProgramParticipation?,
        mainParticipationAdapter: JsonAdapter<ScheduleCalvelorProgramParticipation.ScheduleCalvelorMainParticipation>,
    ) {
        // Every call throws, so this adapter only decodes.
        throw UnsupportedOperationException("toJson is not supported")
    }
}
