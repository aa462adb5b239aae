package com.norrovan.meeting.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for the [AgoraMetaData] class.
 * This adapter handles the serialization and deserialization of [AgoraMetaData] objects
 * to and from JSON format using a [Moshi] instance.
 *
 * @param moshi The Moshi instance used to create the inner [JsonAdapter] for the channelName property.
 */
class AgoraMetaDataJsonAdapter(moshi: Moshi) : JsonAdapter<AgoraMetaData>() {
    /**
     * The expected JSON keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "channelName",
    )

    /**
     * One String adapter serves the single channelName field; the "channelName" name is used only
     * in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "channelName")

    /**
     * Reads an instance of [AgoraMetaData] from the given [JsonReader].
     * This method parses the JSON object and populates the properties of the resulting
     * [AgoraMetaData] instance.
     *
     * @param reader The [JsonReader] to read the JSON data from.
     * @return The deserialized [AgoraMetaData] instance.
     * @throws com.squareup.moshi.JsonDataException if a required field is missing or null.
     */
    override fun fromJson(reader: JsonReader): AgoraMetaData {
        var channelName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "channelName"; -1 is any unknown key, whose name and value are both
            // skipped so later keys still line up.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here, separately from the key being
                    // absent.
                    channelName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channelName", "channelName", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Reaching the end of the object without "channelName" throws a missing-property error
        // rather than building an empty value.
        return AgoraMetaData(
            channelName = channelName ?: throw Util.missingProperty("channelName", "channelName", reader),
        )
    }

    /**
     * Writes an instance of [AgoraMetaData] to the given [JsonWriter].
     * This method serializes the properties of the [AgoraMetaData] instance into a JSON object.
     *
     * @param writer The [JsonWriter] to write the JSON data to.
     * @param value The [AgoraMetaData] instance to serialize.
     * @throws NullPointerException if [value] is null. Use `.nullSafe()` to handle nullable values.
     */
    override fun toJson(
        writer: JsonWriter,
        value: AgoraMetaData?,
    ) {
        if (value == null) {
            // Nulls are refused; callers that need them wrap the adapter with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelName")
        stringAdapter.toJson(writer, value.channelName)
        writer.endObject()
    }

    /**
     * Returns a string representation of this [AgoraMetaDataJsonAdapter].
     */
    override fun toString(): String = "GeneratedJsonAdapter(AgoraMetaData)"

}
