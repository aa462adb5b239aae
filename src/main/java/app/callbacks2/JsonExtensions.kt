package app.callbacks2

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.RequestBody

/**
 * Reads a field of the chat server's JSON as [T]; null when it is missing, JSON null or of
 * another kind.
 */
inline fun <reified T> JsonObject.getOrNull(key: String): T? {
    if (!has(key)) return null
    return get(key).asOrNull<T>()
}

/** Converts the element to [T]; null when it is JSON null or of another kind. */
inline fun <reified T> JsonElement.asOrNull(): T? {
    if (this is JsonNull) return null
    return try {
        when (T::class) {
            String::class -> (if (isJsonPrimitive) asString else null) as T?
            Long::class -> (if (isJsonPrimitive) asLong else null) as T?
            Int::class -> (if (isJsonPrimitive) asInt else null) as T?
            Boolean::class -> (if (isJsonPrimitive) asBoolean else null) as T?
            Double::class -> (if (isJsonPrimitive) asDouble else null) as T?
            Float::class -> (if (isJsonPrimitive) asFloat else null) as T?
            JsonObject::class -> (if (isJsonObject) asJsonObject else null) as T?
            JsonArray::class -> (if (isJsonArray) asJsonArray else null) as T?
            JsonPrimitive::class -> (if (isJsonPrimitive) asJsonPrimitive else null) as T?
            JsonElement::class -> this as T?
            else -> this as? T
        }
    } catch (e: Exception) {
        null
    }
}

fun JsonObject.readBoolean(key: String): Boolean? = getOrNull<Boolean>(key)

fun JsonObject.readArray(key: String): JsonArray? = getOrNull<JsonArray>(key)

fun JsonObject.getJsonArrayOrNull(key: String): JsonArray? = getOrNull<JsonArray>(key)

fun JsonObject.getJsonObjectOrNull(key: String): JsonObject? = getOrNull<JsonObject>(key)

fun JsonObject.getJsonObjectArrayOrNull(key: String): List<JsonObject>? = getJsonArrayOrNull(key)?.mapNotNull { it.asOrNull<JsonObject>() }

fun JsonObject.getStringArrayOrNull(key: String): List<String>? = getJsonArrayOrNull(key)?.mapNotNull { it.asOrNull<String>() }

fun JsonElement.asJsonObjectOrNull(): JsonObject? = asOrNull<JsonObject>()

inline fun <reified T> JsonObject.optPrimitiveNull(key: String): T? = getOrNull<T>(key)

/** The string as a segment of a request path. */
fun String.urlEncode(): String = java.net.URLEncoder.encode(this, "UTF-8")

/** Maps every element, leaving out those [transform] can't map. */
fun <T, R : Any> Iterable<T>.mapSafe(transform: (T) -> R?): List<R> = mapNotNull { runCatching { transform(it) }.getOrNull() }

/** Adds [value] under [key] unless it is null. */
fun JsonObject.addIfNotNull(key: String, value: Any?): JsonObject {
    JsonHelper.putOptional(this, key, value)
    return this
}

fun JsonObject.put(key: String, value: Any?): JsonObject = addIfNotNull(key, value)

fun JsonObject.addJsonField(key: String, value: Any?): JsonObject = addIfNotNull(key, value)

fun JsonObject.addJsonArrayField(key: String, values: Collection<*>?): JsonObject = addIfNotNull(key, values)

fun Collection<*>.toJsonArray(): JsonArray = JsonHelper.toJsonArray(this)

fun Map<String, *>.toJsonObject(): JsonObject = JsonHelper.mapToJsonObject(this)

/** The object as a JSON request body. */
fun JsonObject.build(): RequestBody = JsonHelper.toJsonBody(this)
