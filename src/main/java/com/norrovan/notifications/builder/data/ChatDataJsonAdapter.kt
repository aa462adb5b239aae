/*
 * Converts ChatData to and from a JSON object with the keys channel and push_title. The nested
 * channel object goes through a ChatDataChannel adapter looked up through Moshi, and push_title
 * goes through a nullable String adapter. Both locals start as null, so a missing key yields a
 * null property. Writing emits both keys in a fixed order and rejects a null ChatData.
 */
package com.norrovan.notifications.builder.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Auto-generated adapter for [ChatData]. It handles reading and writing JSON
 * objects as JSON key-value pairs.
 */
@Suppress("DEPRECATION")
internal class ChatDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChatData>() {
    /**
     * Position in this table decides the when branch below: 0 is channel and 1 is push_title.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channel", "push_title")

    /**
     * Resolved through the Moshi instance, which supplies whatever adapter it has for the nested
     * channel object.
     */
    private val nullableChatDataChannelAdapter: JsonAdapter<ChatDataChannel?> = moshi.adapter(
        ChatDataChannel::class.java,
        emptySet(),
        "channel",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "pushTitle",
    )

    override fun fromJson(reader: JsonReader): ChatData {
        var channel: ChatDataChannel? = null
        var pushTitle: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> channel = nullableChatDataChannelAdapter.fromJson(reader)
                1 -> pushTitle = nullableStringAdapter.fromJson(reader)
                else -> {
                    // Unknown keys are skipped with their whole value, including nested objects,
                    // so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChatData(
            channel = channel,
            pushTitle = pushTitle,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ChatData?,
    ) {
        // A null ChatData cannot be written here, while null fields inside it are passed on to
        // their nullable adapters.
        if (value_ == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("channel")
        nullableChatDataChannelAdapter.toJson(writer, value_.channel)
        writer.name("push_title")
        nullableStringAdapter.toJson(writer, value_.pushTitle)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ChatData").append(')')
    }
}
