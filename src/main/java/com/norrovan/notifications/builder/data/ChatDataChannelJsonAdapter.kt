/*
 * Reads and writes ChatDataChannel as a JSON object whose only known key is channel_url. fromJson
 * walks the keys and passes the channel_url value to a nullable String adapter from Moshi. It
 * skips any other key together with its value. If channel_url is absent the property stays null,
 * and if it repeats, the last value read wins.
 */
package com.norrovan.notifications.builder.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Auto-generated adapter for [ChatDataChannel]. It handles reading and writing
 * JSON objects as JSON key-value pairs.
 */
@Suppress("DEPRECATION")
internal class ChatDataChannelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChatDataChannel>() {
    /**
     * The index of each name here picks the branch in fromJson, so channel_url must stay at
     * position 0 to match the when case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channel_url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "channelUrl",
    )

    override fun fromJson(reader: JsonReader): ChatDataChannel {
        var channelUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> channelUrl = nullableStringAdapter.fromJson(reader)
                else -> {
                    // Unknown keys and their values are dropped, so payloads with extra fields
                    // still parse instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChatDataChannel(
            channelUrl = channelUrl,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ChatDataChannel?,
    ) {
        // Only a null object is rejected; a null channelUrl is handed on to the nullable String
        // adapter.
        if (value_ == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("channel_url")
        nullableStringAdapter.toJson(writer, value_.channelUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ChatDataChannel").append(')')
    }
}
