package com.norrovan.meeting.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for the [AudioVideo] data class.
 * This adapter handles the serialization and deserialization of [AudioVideo] objects
 * using Moshi.
 *
 * It uses the [options] to parse the JSON object by reading
 * the "role" and "token" fields.
 *
 * @param moshi The Moshi instance used to create the adapter for individual fields.
 */
class AudioVideoJsonAdapter(moshi: Moshi) : JsonAdapter<AudioVideo>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "role",
        "token"
    )

    /**
     * One String adapter is shared by role and token; "role" is used only in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "role")

    /**
     * Parses a JSON object from the provided [JsonReader] and converts it into an [AudioVideo] object.
     *
     * The JSON object is expected to have the fields "role" and "token" in any order.
     * Both fields are required and cannot be null.
     *
     * @param reader The [JsonReader] to read the JSON data from.
     * @return The parsed [AudioVideo] object.
     * @throws com.squareup.moshi.JsonDataException if any required fields are missing or contain null values.
     */
    override fun fromJson(reader: JsonReader): AudioVideo {
        var role: String? = null
        var token: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow options: 0 is "role", 1 is "token", and -1 is an unknown key that is
            // skipped along with its value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for either field throws unexpectedNull, which is
                    // distinct from the field being absent.
                    role = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("role", "role", reader)
                }

                1 -> {
                    token = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("token", "token", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If either field never appeared in the object, missingProperty is thrown and names the
        // absent one.
        return AudioVideo(
            role = role ?: throw Util.missingProperty("role", "role", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    /**
     * Writes the [AudioVideo] object to the provided [JsonWriter] as a JSON object.
     *
     * The resulting JSON object will contain the "role" and "token" fields.
     *
     * @param writer The [JsonWriter] to write the JSON data to.
     * @param value The [AudioVideo] object to serialize.
     * @throws NullPointerException if [value] is null. Use `.nullSafe()` to handle nullable values.
     */
    override fun toJson(
        writer: JsonWriter,
        value: AudioVideo?,
    ) {
        if (value == null) {
            // Nulls are refused; callers that need them wrap the adapter with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("role")
        stringAdapter.toJson(writer, value.role)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    /**
     * Provides a string representation of this adapter.
     *
     * @return The string "GeneratedJsonAdapter(AudioVideo)".
     */
    override fun toString(): String = "GeneratedJsonAdapter(AudioVideo)"

}
