/*
 * Parses an emoji hash and a list of emoji categories from a JSON object. When a field is missing
 * or has the wrong type, it logs the problem and falls back to an empty string or an empty list.
 * Equality and hashing use only the hash, so two containers with the same hash but different
 * categories compare equal. The companion serializer writes both fields back under the same keys
 * and rebuilds instances through the constructor, so a round trip keeps the hash and the
 * categories.
 */
package message

import app.callbacks2.TypeAdapter
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.callbacks2.JsonHelper
import app.log.Logger

/**
 * Holds a hash of the emoji states and the list of emoji categories.
 * Two containers are equal when their hashes are equal.
 *
 * @property emojiHash A hash of emoji states
 * @property emojiCategories The list of [EmojiCategory]
 */
class EmojiContainer(json: JsonObject) {
    val emojiHash: String
    val emojiCategories: List<EmojiCategory>

    init {
        // A missing key, a JSON null or any caught parse failure all reach the trailing elvis, so
        // emojiHash is never null and falls back to an empty string.
        emojiHash = if (json.has("emoji_hash")) {
            try {
                when (val jsonElementEmoji = json.get("emoji_hash")) {
                    is JsonPrimitive -> try {
                        // On a number or boolean primitive, asString returns its text form, so 42
                        // becomes "42".
                        jsonElementEmoji.asString
                    } catch (e: Exception) {
                        Logger.logDevDefault("Json parse expected : ${String::class.java.simpleName}, actual: $jsonElementEmoji")
                        null
                    }
                    is JsonObject -> json.get("emoji_hash") as String
                    is JsonArray -> json.get("emoji_hash") as String
                    else -> null
                }
            } catch (e: Exception) {
                Logger.logErrorException(e)
                null
            }
        } else {
            null
        } ?: ""

        // This uses the same fallback as the hash: a missing, null or unparseable field ends as
        // emptyList() through the trailing elvis.
        emojiCategories = (if (json.has("emoji_categories")) {
            try {
                when (val jsonElementEmojis = json.get("emoji_categories")) {
                    is JsonPrimitive -> try {
                        jsonElementEmojis.asJsonArray
                    } catch (e: Exception) {
                        Logger.logDevDefault("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $jsonElementEmojis")
                        null
                    }
                    is JsonObject -> json.get("emoji_categories") as JsonArray
                    is JsonArray -> jsonElementEmojis
                    else -> null
                }
            } catch (e: Exception) {
                Logger.logErrorException(e)
                null
            }
        } else {
            null
        })?.let { emojiCategoriesJson ->
            emojiCategoriesJson
                .mapNotNull {
                    // JSON null entries are dropped without logging, and any other non-object
                    // entry is logged and dropped. For example, [{...}, null, 3] yields one
                    // EmojiCategory.
                    try {
                        when (it) {
                            is JsonObject -> it
                            is JsonNull -> null
                            else -> {
                                Logger.logDevDefault("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $it")
                                null
                            }
                        }
                    } catch (e: Exception) {
                        null
                    }
                }
                .map { EmojiCategory(it) }
        } ?: emptyList()
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is EmojiContainer) {
            return false
        }

        val otherHash = other.emojiHash
        val hash = emojiHash

        // Only the hashes are compared and emojiCategories is ignored, which keeps equals
        // consistent with hashCode below.
        return hash == otherHash
    }

    override fun hashCode(): Int {
        // Objects.hash wraps the single field in an array, so the result is 31 +
        // emojiHash.hashCode() rather than the string's own hash. It still stays consistent with
        // equals.
        return java.util.Objects.hash(emojiHash)
    }

    override fun toString(): String {
        return "EmojiContainer{" +
                "emojiHash='" + emojiHash + '\'' +
                ", emojiCategories=" + emojiCategories +
                '}'
    }

    companion object {
        @JvmField
        val serializer: TypeAdapter<EmojiContainer> = object : TypeAdapter<EmojiContainer>() {
            override fun toJson(instance: EmojiContainer): JsonObject {
                with(instance) {
                    return JsonObject().apply {
                        // The hash is written even when it is empty, so a reparsed container gets
                        // the same hash and compares equal to this one.
                        addProperty("emoji_hash", this@with.emojiHash)

                        val json1 = this@with.emojiCategories.map { it.toJson() }
                        // When the list is empty, the key is omitted. The constructor then sees no
                        // "emoji_categories" and restores an empty list, so empty and absent
                        // round-trip alike.
                        JsonArray().apply {
                            json1.forEach { add(it) }
                        }.let {
                            // Categories are written only when there is at least one
                            if (!it.isEmpty) {
                                JsonHelper.addElement(this, "emoji_categories", it)
                            }
                        }
                    }
                }
            }

            override fun fromJson(json: JsonObject): EmojiContainer {
                // The serializer delegates to the constructor, so data it reads goes through the
                // same lenient parsing and fallbacks.
                return EmojiContainer(json)
            }
        }
    }
}
