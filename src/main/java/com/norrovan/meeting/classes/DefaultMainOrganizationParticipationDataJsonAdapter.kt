package com.norrovan.meeting.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * Handles a flat JSON object in which the participation data fields and norleVikId sit
 * side by side rather than nested.
 */
class DefaultMainOrganizationParticipationDataJsonAdapter(moshi: Moshi

) : JsonAdapter<DefaultMainOrganizationParticipationData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("norleVikId")


    private val participationDataAdapter: JsonAdapter<DefaultProgramOrganizationParticipationData> =
        moshi.adapter(DefaultProgramOrganizationParticipationData::class.java, emptySet(),"participationData")

    private val norleVikIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(),"norleVikId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(),"id")

    /**
     * This method is responsible for deserializing JSON data into an instance of the target class.
     * It reads the JSON data using a [JsonReader] and constructs an object of the target class.
     *
     * @param reader The [JsonReader] that is used to read the JSON data.
     * @return An instance of the target class that represents the deserialized data.
     * @throws JsonDataException If the JSON data does not match the expected format or structure.
     * @throws IOException If there is an issue reading from the provided [JsonReader].
     */
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DefaultMainOrganizationParticipationData {

        var norleVikId: String? = null
        // the participation data fields sit in the same JSON object, so they are read from a peeked copy
        val peekedReader = reader.peekJson()
        // Parsing the peeked copy leaves the main reader at the object start, so the loop below
        // can still see norleVikId. A null result here fails the whole read.
        val participationData =
            participationDataAdapter.fromJson(peekedReader) ?: throw Util.unexpectedNull(
                "participationData",
                "participationData",
                peekedReader
            )

        // Every field but norleVikId is skipped here because it was already read from
        // the peeked copy.
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A missing or null norleVikId stays null; it is never required.
                0 -> norleVikId = norleVikIdAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return DefaultMainOrganizationParticipationData(participationData, norleVikId)
    }


    /**
     * This method is responsible for serializing data from an instance of the target class into JSON format.
     * It writes the JSON data using a [JsonWriter].
     *
     * @param writer The [JsonWriter] that is used to write the JSON data.
     * @param data An instance of the target class that represents the data to be serialized.
     * @throws IOException If there is an issue writing to the provided [JsonWriter].
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, data: DefaultMainOrganizationParticipationData?) {
        if (data == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the nested fields flat at the top level, mirroring what fromJson expects. Keys
        // written here must match the names the nested adapter reads.
        writer.beginObject()
        writer.name("norleVikId")
        norleVikIdAdapter.toJson(writer, data.norleVikId)
        writer.name("id")
        stringAdapter.toJson(writer, data.participationData.id)

        writer.name("name")
        stringAdapter.toJson(writer, data.participationData.name)
        writer.name("logoLocation")
        // The nullable string adapter is used because logoLocation and description may be null,
        // which the non-null string adapter would reject.
        norleVikIdAdapter.toJson(writer, data.participationData.logoLocation)
        writer.name("description")
        norleVikIdAdapter.toJson(writer, data.participationData.description)
        writer.endObject()

    }

    /**
     * Provides a string representation of this adapter.
     *
     * @return A string in the format: "GeneratedJsonAdapter(DefaultMainOrganizationParticipationData)".
     */
    override fun toString(): String {
        return StringBuilder(62).apply {
            append("GeneratedJsonAdapter(")
            append("DefaultMainOrganizationParticipationData")
            append(')')
        }.toString()
    }
}
