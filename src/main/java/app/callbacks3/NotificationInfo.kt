/*
 * Parses a notification-settings JSON object into typed fields and can write them back with
 * toJson. Each field goes through readOrNull, which hands primitives to convertOrNull and casts
 * objects and arrays, so a missing or mistyped key yields a default instead of throwing. Building
 * an instance also writes a preference when notifications are enabled.
 */
package app.callbacks3

import app.callbacks2.JsonHelper
import app.log.Logger
import app.preferences.PreferenceStore
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.math.BigDecimal
import java.math.BigInteger

class NotificationInfo(json: JsonObject) {

    val isEnabled: Boolean = json.readOrNull<Boolean>("enabled") ?: false

    val feedChannels: LinkedHashMap<String, String?> = LinkedHashMap<String, String?>().apply {
        // A missing or non-object value becomes an empty object, which leaves the map empty.
        val feedChannels = json.readOrNull<JsonObject>("feed_channels") ?: JsonObject()

        // Each value is read as a string: for {"a":"x","b":null,"c":1} the map holds a=x and c=1,
        // and b is dropped without logging because it is JsonNull.
        feedChannels.entrySet().forEach { entry ->
            entry.value.convertOrNull<String>()?.let { this[entry.key] = it }
        }
    }

    val templateListToken: String? = json.readOrNull<String?>("template_list_token")

    /**
     * A missing or unreadable value becomes 0, while a numeric string such as "42" still converts
     * to 42 through the primitive path.
     */
    val settingsUpdatedAt: Long = json.readOrNull<Long>("settings_updated_at") ?: 0L

    init {
        // The property initializers above run first, so isEnabled is already set. The preference
        // is only ever set to true here and is never cleared.
        if (this.isEnabled == true) {
            PreferenceStore.putBoolean("KEY_CHANGELOG_INCLUDE_CHAT_NOTIFICATIONS", true)
        }
    }

    fun toJson(): JsonObject {
        return JsonObject().apply {
            this.addProperty("enabled", isEnabled)
            // An empty channel map is left out of the output rather than written as an empty
            // object.
            if (feedChannels.isNotEmpty()) JsonHelper.putJsonElement(this, "feed_channels", feedChannels)
            JsonHelper.putJsonElement(this, "template_list_token", templateListToken)
            addProperty("settings_updated_at", settingsUpdatedAt)
        }
    }

    override fun toString(): String {
        return "NotificationInfo(isEnabled=$isEnabled, feedChannels=$feedChannels, templateListToken=$templateListToken, settingsUpdatedAt=$settingsUpdatedAt)"
    }
}

// Reads the value under key as T: primitives are converted, objects and arrays are cast; failures are logged and yield null.
private inline fun <reified T> JsonObject.readOrNull(key: String): T? {
    if (!has(key)) return null
    return try {
        // JsonNull falls to the else branch and gives null without logging. A cast to the wrong
        // reified type throws ClassCastException, which is caught below.
        when (this[key]) {
            is JsonPrimitive -> this[key].convertOrNull<T>()
            is JsonObject -> this[key] as T
            is JsonArray -> this[key] as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.logDebugException(e)
        null
    }
}

// Converts the element to T; a failed conversion is logged unless the element is JsonNull.
private inline fun <reified T> JsonElement.convertOrNull(): T? = try {
    // A type not listed here gives null without throwing.
    when (T::class) {
        Byte::class -> asByte as T
        Short::class -> asShort as T
        Int::class -> asInt as T
        Long::class -> asLong as T
        Float::class -> asFloat as T
        Double::class -> asDouble as T
        BigDecimal::class -> asBigDecimal as T
        BigInteger::class -> asBigInteger as T
        Char::class -> asCharacter as T
        String::class -> asString as T
        Boolean::class -> asBoolean as T
        JsonObject::class -> asJsonObject as T
        JsonPrimitive::class -> asJsonPrimitive as T
        JsonArray::class -> asJsonArray as T
        JsonNull::class -> asJsonNull as T
        JsonElement::class -> this as T
        else -> null
    }
} catch (e: Exception) {
    if (this !is JsonNull) {
        Logger.logDebug("Json parse expected : ${T::class.java.simpleName}, actual: $this")
    }
    null
}
