/*
 * Parses and writes NotificationDetailsResponse as a JSON object with the keys title, message and
 * body. fromJson collects each known key into a local and skips unknown keys. It builds the object
 * only after endObject, when all keys have been seen. title and message must be non-null: an
 * explicit JSON null throws at once, and a missing key throws when the object is built. body maps
 * to description and may be absent or null.
 */
package com.norrovan.notifications.notificationdetails.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Auto-generated adapter for [NotificationDetailsResponse]. It handles reading and writing JSON
 * objects as JSON key-value pairs.
 */
@Suppress("DEPRECATION")
internal class NotificationDetailsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NotificationDetailsResponse>() {
    /**
     * The order fixes the branch numbers: 0 is title, 1 is message and 2 is body.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "message", "body")

    /**
     * Used for both title and message, although it is looked up under the name title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "description",
    )

    override fun fromJson(reader: JsonReader): NotificationDetailsResponse {
        var title: String? = null
        var message: String? = null
        var description: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"title": null} fails here with an unexpected-null error, whereas {}
                // gets through the loop and fails below as a missing property.
                0 -> title =
                    stringAdapter.fromJson(
                        reader,
                    ) ?: throw Util.unexpectedNull(
                        "title", "title", reader,
                    )
                1 -> message =
                    stringAdapter.fromJson(
                        reader,
                    ) ?: throw Util.unexpectedNull(
                        "message", "message", reader,
                    )
                // description stays null both when body is absent and when it is an explicit JSON
                // null.
                2 -> description = nullableStringAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // title or message can still be null here only if its key never appeared, since an
        // explicit null has already thrown in the loop.
        return NotificationDetailsResponse(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            description = description,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: NotificationDetailsResponse?,
    ) {
        // The output always has the three keys in the order title, message, body, and a null
        // description goes through the nullable adapter rather than being dropped here.
        if (value_ == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("NotificationDetailsResponse").append(')')
    }
}
