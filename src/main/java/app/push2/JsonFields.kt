package app.push2

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Whether the object has a field named [key]. */
internal operator fun JsonObject.contains(key: String): Boolean = has(key)

/** Runs [block] on the receiver; an exception it throws gives null. */
internal inline fun <T, R> T.ignoreExceptions(block: (T) -> R): R? = try {
    block(this)
} catch (e: Exception) {
    null
}

/** The field [key] read as [T] (Int, JsonObject or JsonArray); throws when it is missing or of another kind. */
internal inline fun <reified T> JsonObject.get(key: String): T {
    val element = get(key)
    return when (T::class) {
        Int::class -> element.asInt
        JsonObject::class -> element.asJsonObject
        JsonArray::class -> element.asJsonArray
        else -> throw IllegalArgumentException("unsupported type ${T::class}")
    } as T
}

/** The array's object elements; other elements are left out. */
internal fun JsonArray.asJsonObjects(): List<JsonObject> = filter { it.isJsonObject }.map { it.asJsonObject }
