/*
 * Turns Kotlin values into Gson trees for the chat server's request bodies, and adds a few checks
 * on messages. Every writer goes through toElement. putOptional and its many aliases call it and
 * leave out any key whose value converts to null. toJsonArray instead keeps null items as JSON
 * null, so positions hold. Collections and maps recurse through toElement, channels go through
 * BaseChannel.serializeChannel, and other objects go to a private Gson. toJsonBody then sends an
 * object as an application/json request body.
 */
package app.callbacks2

import app.callbacks3.ChatFacade
import app.channel2.BaseChannel
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import message.BaseMessage
import message.FileMessage
import message.SendingStatus
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Builds the chat server's JSON bodies: fields that are null are left out, lists become arrays,
 * and the object is sent as a JSON request body.
 */
object JsonHelper {
    /**
     * Used both for turning unknown objects into trees in toElement and for writing an object as
     * JSON text in toJson.
     */
    private val gson = Gson()

    @JvmStatic
    fun parse(data: String): JsonElement = JsonParser.parseString(data)

    /** Adds [value] under [key] unless it is null; lists, maps, JSON and plain values are taken. */
    @JvmStatic
    fun putOptional(json: JsonObject, key: String, value: Any?) {
        // A null value makes toElement return null, so the key is not written at all rather than
        // sent as JSON null. Adding under an existing key replaces its value.
        toElement(value)?.let { json.add(key, it) }
    }

    /**
     * Each alias below forwards to putOptional unchanged. The typed parameters only narrow what a
     * caller may pass; the result is the same.
     */
    @JvmStatic fun addOptional(json: JsonObject, key: String, value: Any?) = putOptional(json, key, value)
    @JvmStatic fun put(json: JsonObject, key: String, value: Any?) = putOptional(json, key, value)
    @JvmStatic fun putValue(json: JsonObject, key: String, value: Any?) = putOptional(json, key, value)
    @JvmStatic fun addIfNonNull(json: JsonObject, key: String, value: Any?) = putOptional(json, key, value)
    @JvmStatic fun addProperty(json: JsonObject, key: String, value: Any?) = putOptional(json, key, value)
    @JvmStatic fun addBoolean(json: JsonObject, key: String, value: Boolean?) = putOptional(json, key, value)
    @JvmStatic fun addElement(json: JsonObject, key: String, value: JsonElement?) = putOptional(json, key, value)
    @JvmStatic fun putJsonElement(json: JsonObject, key: String, value: Any?) = putOptional(json, key, value)
    @JvmStatic fun putObject(json: JsonObject, key: String, value: JsonObject?) = putOptional(json, key, value)
    @JvmStatic fun addList(json: JsonObject, key: String, value: Collection<*>?) = putOptional(json, key, value)
    @JvmStatic fun putList(json: JsonObject, key: String, value: Collection<*>?) = putOptional(json, key, value)
    @JvmStatic fun putArray(json: JsonObject, key: String, value: Collection<*>?) = putOptional(json, key, value)
    @JvmStatic fun putStringList(json: JsonObject, key: String, value: Collection<String>?) = putOptional(json, key, value)
    @JvmStatic fun putLongList(json: JsonObject, key: String, value: Collection<Long>?) = putOptional(json, key, value)

    @JvmStatic
    fun toJsonArray(values: Collection<*>): JsonArray = JsonArray().apply {
        // Null items are kept as JsonNull rather than dropped, so listOf(1, null, 3) stays a
        // three-element array.
        values.forEach { add(toElement(it) ?: JsonNull.INSTANCE) }
    }

    @JvmStatic
    fun mapToJsonObject(map: Map<String, *>): JsonObject = JsonObject().apply {
        // Unlike arrays, a null map value drops its key: mapOf("a" to 1, "b" to null) gives
        // {"a":1}.
        map.forEach { (k, v) -> toElement(v)?.let { add(k, it) } }
    }

    @JvmStatic
    fun toJson(json: JsonObject): String = gson.toJson(json)

    /**
     * The body is the Gson text of the object.
     */
    @JvmStatic
    fun toJsonBody(json: JsonObject): RequestBody = toJson(json).toRequestBody("application/json".toMediaType())

    @JvmStatic
    inline fun <reified T> getOrNull(json: JsonObject, key: String): T? = json.getOrNull<T>(key)

    /**
     * With the key absent, json.get returns null and the message reads "actual: null".
     */
    @JvmStatic
    fun missingValueMessage(json: JsonObject, type: String, key: String): String =
        "Json parse expected : $type, actual: ${json.get(key)}"

    @JvmStatic
    fun missingKeyMessage(json: JsonObject, type: String, key: String): String =
        "Key $key ($type) is missing in $json"

    /** Whether the current user sent the message. */
    @JvmStatic
    fun isOwnMessage(message: BaseMessage): Boolean {
        // Without a current user, no message counts as one's own.
        val me = ChatFacade.getCurrentUser() ?: return false
        return message.sender?.userId == me.userId
    }

    /** Whether the file is an animated image. */
    @JvmStatic
    fun isAnimated(message: FileMessage): Boolean {
        val type = message.type.lowercase()
        // Lowercasing lets "GIF" and "image/gif" both match; any type containing gif or webp
        // counts, so "image/webp" gives true.
        return type.contains("gif") || type.contains("webp")
    }

    /** Whether the message only lives on this device: it is still pending, failed or canceled. */
    @JvmStatic
    fun isLocalMessage(message: BaseMessage): Boolean =
        message.sendingStatus == SendingStatus.PENDING || message.sendingStatus == SendingStatus.FAILED ||
            message.sendingStatus == SendingStatus.CANCELED

    /**
     * Branch order matters. A JsonElement is returned as it is before any other check. Map keys
     * become strings through toString, and a null map value drops its key.
     */
    @JvmStatic
    fun toElement(value: Any?): JsonElement? = when (value) {
        // Kotlin null maps to null, not JsonNull, so each caller decides whether to skip the value
        // or substitute JSON null.
        null -> null
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Char -> JsonPrimitive(value)
        is Collection<*> -> toJsonArray(value)
        is Map<*, *> -> JsonObject().apply { value.forEach { (k, v) -> toElement(v)?.let { add(k.toString(), it) } } }
        is BaseChannel -> BaseChannel.serializeChannel(value)
        else -> gson.toJsonTree(value)
    }
}
