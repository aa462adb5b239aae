package message

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import app.log.Logger

// This file shows part 2 of 11 of the BaseMessage class. This part parses the extended message,
// its payload, the custom fields and the suggested replies from a JSON object.
// Members used here, declared in other parts:
//   fun loadForms()
//   fun setMentionedUserIdList(...)

abstract class BaseMessage {
    var extendedMessage: Map<String, String?>? = null

    /**
     * Assigned on every call of parseExtendedMessage; reading it before the first call throws.
     */
    lateinit var extendedMessagePayload: JsonObject

    var customFields: Map<String, String>? = null

    fun parseExtendedMessage(jsonOb: JsonObject?) {
        // A missing key or a null jsonOb falls back to an empty object, so extendedMessage is
        // always set, possibly to an empty map.
        val extendedMessage = (if (jsonOb != null && jsonOb.has("extended_message")) {
            try {
                when (jsonOb.get("extended_message")) {
                    is JsonPrimitive -> {
                        val value: JsonElement = jsonOb.get("extended_message")
                        try {
                            value.asJsonObject
                        } catch (e: Exception) {
                            if (value !is JsonNull) {
                                Logger.logDevDefault("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $value")
                            }
                            null
                        }
                    }
                    is JsonObject, is JsonArray -> jsonOb.get("extended_message") as JsonObject
                    else -> null
                }
            } catch (exception: Exception) {
                Logger.logDebugException(exception)
                null
            }
        } else null) ?: JsonObject()

        // Values that have no single string form (objects, arrays, JSON null) map to null rather
        // than being dropped, so every payload key stays present.
        this.extendedMessage = extendedMessage.entrySet().associate { entry ->
            entry.key to try {
                entry.value.asString
            } catch (e: Exception) {
                if (entry.value !is JsonNull) {
                    Logger.logDevDefault("Json parse expected : ${String::class.java.simpleName}, actual: ${entry.value}")
                }
                null
            }
        }


        extendedMessagePayload = (if (jsonOb != null && jsonOb.has("extended_message_payload")) {
            try {
                when (jsonOb.get("extended_message_payload")) {
                    is JsonPrimitive -> {
                        val value: JsonElement = jsonOb.get("extended_message_payload")
                        try {
                            value.asJsonObject
                        } catch (e: Exception) {
                            if (value !is JsonNull) {
                                Logger.logDevDefault("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $value")
                            }
                            null
                        }
                    }
                    is JsonObject, is JsonArray -> jsonOb.get("extended_message_payload") as JsonObject
                    else -> null
                }
            } catch (exception: Exception) {
                Logger.logDebugException(exception)
                null
            }
        } else null) ?: JsonObject()

        // Primitives keep their string value, JSON null becomes "", objects and arrays their JSON text
        customFields = extendedMessagePayload.entrySet().associate { entry ->
            entry.key to entry.value
        }.mapValues { (_, value) ->
            when (value) {
                is JsonPrimitive -> value.asString
                is JsonNull -> ""
                else -> value.toString()
            }
        }

        loadForms()

        //suggested reply

        customFields?.get("suggested_replies")?.let { srItemsJsonString ->
            try {
                // The payload may hold the replies as a JSON array, whose JSON text customFields
                // keeps, or as a string holding that text. Either form parses back here; anything
                // that is not an array skips the step.
                JsonParser.parseString(srItemsJsonString).asJsonArray
            } catch (exception: Exception) {
                null
            }?.let { srItems ->
                setMentionedUserIdList(srItems.map { item ->
                    try {
                        // For example, ["a", 1, {}] yields "a" and "1"; the object fails and is
                        // filtered out.
                        item.asString
                    } catch (e: Exception) {
                        if (item !is JsonNull) {
                            Logger.logDevDefault("Json parse expected : ${String::class.java.simpleName}, actual: $item")
                        }
                        null
                    }
                }.filterNotNull())
            }
        }
    }
}
