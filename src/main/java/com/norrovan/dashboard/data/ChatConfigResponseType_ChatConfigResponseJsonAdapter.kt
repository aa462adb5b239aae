/*
 * Reads and writes a ChatConfigResponse as a flat JSON object with four keys: appId, token,
 * enableChat and invitationRequired. Reading here is strict, unlike the lenient @FromJson method
 * in ChatConfigJsonAdapter. An explicit null for any key throws through Util.unexpectedNull, and a
 * missing key throws through Util.missingProperty. Keys are matched by their position in options.
 * The string and boolean adapters are obtained from Moshi once, at construction, and are reused
 * for every read and write.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Do not use this class. This is custom class generated for data class [ChatConfigResponseType.ChatConfigResponse].
 */
class ChatConfigResponseType_ChatConfigResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChatConfigResponseType.ChatConfigResponse>() {
    /**
     * Positions 0 to 3 are the branch numbers in fromJson. Reordering the names means reordering
     * those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "appId", "token", "enableChat", "invitationRequired"
    )

    /**
     * One adapter serves both appId and token, just as booleanAdapter serves both boolean flags.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "appId"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "enableChat"
    )

    override fun fromJson(reader: JsonReader): ChatConfigResponseType.ChatConfigResponse {
        reader.beginObject()

        var appId: String? = null
        var token: String? = null
        var enableChat: Boolean? = null
        var invitationRequired: Boolean? = null

        // Unknown keys are skipped. If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "appId", "appId", reader
                    )
                }

                1 -> {
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "token", "token", reader
                    )
                }

                2 -> {
                    enableChat = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "enableChat", "enableChat", reader
                    )
                }

                3 -> {
                    invitationRequired = booleanAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull(
                        "invitationRequired", "invitationRequired", reader
                    )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Absence is checked only after endObject, so the whole object has been consumed before a
        // missing-property error is raised.
        return ChatConfigResponseType.ChatConfigResponse(
            appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader),
            enableChat = enableChat
                ?: throw Util.missingProperty("enableChat", "enableChat", reader),
            invitationRequired = invitationRequired
                ?: throw Util.missingProperty("invitationRequired", "invitationRequired", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ChatConfigResponseType.ChatConfigResponse?,
    ) {
        // A null value is rejected rather than written, so a caller that needs null output must
        // use the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        value.run {
            // All four keys are always written, in the same order as in options.
            writer.beginObject()

            writer.name("appId")
            stringAdapter.toJson(writer, appId)

            writer.name("token")
            stringAdapter.toJson(writer, token)

            writer.name("enableChat")
            booleanAdapter.toJson(writer, enableChat)

            writer.name("invitationRequired")
            booleanAdapter.toJson(writer, invitationRequired)

            writer.endObject()
        }
    }

    override fun toString(): String {
        // The capacity 63 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 41 for the class name and 1 for ")".
        return buildString(63) {
            append("GeneratedJsonAdapter(").append("ChatConfigResponseType.ChatConfigResponse")
            append(')')
        }
    }
}
