package com.norrovan.meeting.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for the [ChatData] class.
 * This adapter handles the serialization and deserialization of [ChatData] objects to and from JSON
 * using a [Moshi] instance.
 *
 * @param moshi The [Moshi] instance used to create the [JsonAdapter] for the [String] type.
 */
class ChatDataJsonAdapter(moshi: Moshi) : JsonAdapter<ChatData>(){
    private val options: JsonReader.Options = JsonReader.Options.of(
        "role",
        "token")

    /**
     * One String adapter is shared by role and token; "role" is used only in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "role")

    /**
     * Reads an instance of [ChatData] from the provided [JsonReader].
     *
     * @param reader The [JsonReader] to read the JSON data from.
     * @return The deserialized [ChatData] instance.
     * @throws com.squareup.moshi.JsonDataException if the JSON is missing the "role" or "token" property, or if either property is null.
     */
    override
    fun fromJson(reader: JsonReader): ChatData {
        var role: String? = null
        var token: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow options: 0 is "role", 1 is "token", and -1 is an unknown key that is
            // skipped along with its value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws unexpectedNull; an absent key is caught after
                    // the loop instead.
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
        return ChatData(
            role = role ?: throw Util.missingProperty("role", "role", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    /**
     * Writes an instance of [ChatData] to the provided [JsonWriter].
     *
     * @param writer The [JsonWriter] to write the JSON data to.
     * @param value The [ChatData] instance to serialize.
     * @throws NullPointerException if the provided [value] is null. Use `.nullSafe()` to handle nullable values.
     */
    override
    fun toJson(writer: JsonWriter, value: ChatData?) {
        // Nulls are refused; callers that need them wrap the adapter with nullSafe().
        if (value == null) {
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
     * @return The string "GeneratedJsonAdapter(ChatData)".
     */
    override
    fun toString(): String = "GeneratedJsonAdapter(ChatData)"

}
