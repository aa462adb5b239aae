/*
 * Reads and writes SpeakerResponse as one flat JSON object that holds the speaker fields directly,
 * not nested under a speakerData key. Reading first decodes SpeakerData from a peeked copy of the
 * reader, then walks the real reader over the same object only to consume it. Writing unwraps
 * speakerData and emits its ten fields with the same key names and order as
 * SpeakerDataJsonAdapter, so the written output reads back through fromJson.
 */
package com.norrovan.taltetix.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpeakerResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpeakerResponse>() {
    /**
     * With no names in the table, selectName returns -1 for every key, so the loop below skips
     * every member.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    private val speakerDataAdapter: JsonAdapter<SpeakerData> = moshi.adapter<SpeakerData>(SpeakerData::class.java,
        emptySet(), "speakerData")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "jobTitle")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "featured")

    override fun fromJson(reader: JsonReader): SpeakerResponse {
        // The speaker data is read from the same object, so parse it from a peeked copy
        val peeked = reader.peekJson()
        val speakerData = speakerDataAdapter.fromJson(peeked)
            ?: throw Util.unexpectedNull("speakerData", "speakerData", peeked)
        // The peeked read leaves this reader still positioned at the start of the object, so the
        // object must be consumed here or the caller's reader would be left mid-document. Errors
        // in the speaker fields carry the peeked reader's path.
        reader.beginObject()
        while (reader.hasNext()) {
            if (reader.selectName(options) == -1) {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        return SpeakerResponse(
            speakerData = speakerData
        )
    }

    override fun toJson(writer: JsonWriter, value: SpeakerResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // These key names must stay equal to those in SpeakerDataJsonAdapter, because fromJson
        // reads them back through that adapter.
        writer.name("id")
        stringAdapter.toJson(writer, value.speakerData.id)
        writer.name("eventParticipantId")
        stringAdapter.toJson(writer, value.speakerData.eventParticipantId)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.speakerData.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.speakerData.lastName)
        writer.name("companyDisplayName")
        stringAdapter.toJson(writer, value.speakerData.company)
        writer.name("jobTitle")
        nullableStringAdapter.toJson(writer, value.speakerData.jobTitle)
        writer.name("bio")
        nullableStringAdapter.toJson(writer, value.speakerData.bio)
        writer.name("profileImageLocation")
        nullableStringAdapter.toJson(writer, value.speakerData.profileImageUrl)
        writer.name("socialMediaUrl")
        nullableStringAdapter.toJson(writer, value.speakerData.socialMediaUrl)
        writer.name("featured")
        booleanAdapter.toJson(writer, value.speakerData.featured)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is the length of "GeneratedJsonAdapter(SpeakerResponse)": 21 + 15 + 1 characters.
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("SpeakerResponse").append(')')
        }
    }
}
