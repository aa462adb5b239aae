/*
 * Turns a chat-configuration JSON object into a ChatConfigResponseType in two passes over the same
 * object: a peeked copy of the reader is scanned for the enableChat flag, then the real reader is
 * consumed for appId, token and invitationRequired. The flag and the three fields together choose
 * the result, so a missing or null piece gives ChatDisabled rather than an error. Writing is not
 * supported, and value2 returns the adapter instance itself.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.io.IOException
import app.provider.ValueProvider

class ChatConfigJsonAdapter : ValueProvider {

    /**
     * Used only in the look-ahead pass. The second pass's options leave out enableChat, so that
     * key falls into the skip branch there.
     */
    private val enableChatOptions = JsonReader.Options.of("enableChat")
    private val chatOptions = JsonReader.Options.of("appId", "token", "invitationRequired")

    override val value2: Any
        get() = this

    @FromJson
    @Synchronized
    @Throws(IOException::class)
    fun fromJson(jsonReader: JsonReader): ChatConfigResponseType {
        var enabled = false
        // peekJson reads ahead without advancing jsonReader, so the object is still unread for the
        // second pass. Each pass must consume the whole object, or its endObject call fails.
        val peekedReader = jsonReader.peekJson()
        peekedReader.beginObject()

        // look ahead for 'enableChat' without consuming the original reader
        while (peekedReader.hasNext()) {
            when (peekedReader.selectName(enableChatOptions)) {
                // An explicit null is consumed and leaves enabled false, the same result as an
                // absent key.
                0 -> if (peekedReader.peek() != JsonReader.Token.NULL) {
                    enabled = peekedReader.nextBoolean()
                } else {
                    peekedReader.nextNull<Any>()
                }

                -1 -> {
                    peekedReader.skipName()
                    peekedReader.skipValue()
                }
            }
        }
        peekedReader.endObject()

        jsonReader.beginObject()

        var appId: String? = null
        var token: String? = null
        var invitationRequired: Boolean? = null
        while (jsonReader.hasNext()) {
            when (jsonReader.selectName(chatOptions)) {
                0 -> if (jsonReader.peek() != JsonReader.Token.NULL) {
                    appId = jsonReader.nextString()
                } else {
                    jsonReader.nextNull<Any>()
                }

                1 -> if (jsonReader.peek() != JsonReader.Token.NULL) {
                    token = jsonReader.nextString()
                } else {
                    jsonReader.nextNull<Any>()
                }

                2 -> if (jsonReader.peek() != JsonReader.Token.NULL) {
                    invitationRequired = jsonReader.nextBoolean()
                } else {
                    jsonReader.nextNull<Any>()
                }

                -1 -> {
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
            }
        }
        jsonReader.endObject()
        // Example: {"enableChat":true,"appId":"a","token":"t"} has no invitationRequired and gives
        // ChatDisabled. Adding "invitationRequired":false gives a response carrying that false
        // value, with enableChat set to true.
        return when {
            // chat is disabled when enableChat is false or missing.
            !enabled -> ChatConfigResponseType.ChatDisabled
            // chat is disabled when appId, token or invitationRequired is missing.
            appId == null || token == null || invitationRequired == null -> ChatConfigResponseType.ChatDisabled
            // chat is enabled when appId, token and invitationRequired are present.
            else -> ChatConfigResponseType.ChatConfigResponse(
                appId = appId,
                token = token,
                enableChat = true,
                invitationRequired = invitationRequired
            )
        }
    }

    @ToJson
    @Synchronized
    fun toJson(jsonWriter: JsonWriter, value_: ChatConfigResponseType?) {
        // Only reading is supported, so any attempt to write this type through the adapter throws.
        throw UnsupportedOperationException("toJson is not supported")
    }
}
