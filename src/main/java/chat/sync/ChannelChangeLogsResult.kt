/*
 * Turns a change-log JSON response into a ChannelChangeLogsResult while also applying it to the
 * channel cache. Small local readers pull typed values out of the response and turn missing or
 * mistyped fields into null instead of failing. The top-level "ts" value is copied onto every
 * updated channel object before those objects are upserted into the cache as group channels. The
 * deleted channel URLs are then passed to the repository sync, so the cache has already changed by
 * the time the result is returned. Paging state comes from "has_more" and "next".
 */
package chat.sync

import app.channel.ChannelEventDispatcher
import app.channel2.ChannelType
import app.channel2.GroupChannel
import app.chat.job.ChannelRepository
import app.error.ServiceException
import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * Holds the group channels as returned by the cache upsert, the deleted URLs as read, whether more
 * pages follow, and the token for the next request, which may be null.
 */
data class ChannelChangeLogsResult(
    val updatedChannels: List<GroupChannel>,
    val deletedChannelUrls: List<String>,
    val hasMore: Boolean,
    val token: String?
) {
    object Parser {
        @Throws(ServiceException::class)
        fun fromJson(channelManager: ChannelEventDispatcher, json: JsonObject): ChannelChangeLogsResult {
            // JSON nulls are skipped silently, anything else of the wrong type is reported
            val logParseFailure = fun(expected: String, element: JsonElement) {
                if (element !is JsonNull) {
                    Logger.logDevDefault("Json parse expected : $expected, actual: $element")
                }
            }

            // A missing "ts" key yields null. A primitive that cannot be read as a Long, such as
            // "abc", is logged and also yields null, so no timestamp is stamped below.
            val getTsOrNull = fun(): Long? {
                if (!json.has("ts")) return null
                return try {
                    when (val element = json.get("ts")) {
                        is JsonPrimitive -> try {
                            element.asLong
                        } catch (e: Exception) {
                            logParseFailure(Long::class.javaObjectType.simpleName, element)
                            null
                        }
                        is JsonObject, is JsonArray -> json.get("ts") as Long
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.logErrorException(e)
                    null
                }
            }

            // Any exception escaping the lookup or cast below is logged as an error and turned
            // into null. The boolean and string readers that follow have the same shape.
            val getJsonArrayOrNull = fun(key: String): JsonArray? {
                if (!json.has(key)) return null
                return try {
                    when (val element = json.get(key)) {
                        is JsonPrimitive -> try {
                            element.asJsonArray
                        } catch (e: Exception) {
                            logParseFailure(JsonArray::class.java.simpleName, element)
                            null
                        }
                        is JsonObject, is JsonArray -> json.get(key) as JsonArray
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.logErrorException(e)
                    null
                }
            }

            val getBooleanOrNull = fun(key: String): Boolean? {
                if (!json.has(key)) return null
                return try {
                    when (val element = json.get(key)) {
                        is JsonPrimitive -> try {
                            element.asBoolean
                        } catch (e: Exception) {
                            logParseFailure(Boolean::class.javaObjectType.simpleName, element)
                            null
                        }
                        is JsonObject, is JsonArray -> json.get(key) as Boolean
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.logErrorException(e)
                    null
                }
            }

            val getStringOrNull = fun(key: String): String? {
                if (!json.has(key)) return null
                return try {
                    when (val element = json.get(key)) {
                        is JsonPrimitive -> try {
                            element.asString
                        } catch (e: Exception) {
                            logParseFailure(String::class.java.simpleName, element)
                            null
                        }
                        is JsonObject, is JsonArray -> json.get(key) as String
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.logErrorException(e)
                    null
                }
            }

            // Keeps only elements readable as objects, so [{...}, 5] gives one object and logs the
            // 5. A null key returns null before any lookup.
            val getJsonObjectArrayOrNull = fun(key: String?): List<JsonObject>? {
                return getJsonArrayOrNull(key ?: return null)
                    ?.mapNotNull { try { it.asJsonObject } catch (e: Exception) { logParseFailure(JsonObject::class.java.simpleName, it); null } }
            }

            // Gson reads number primitives as their text, so [1, "a"] gives "1" and "a". Objects
            // inside the array are logged and dropped.
            val getStringArrayOrNull = fun(key: String?): List<String>? {
                return getJsonArrayOrNull(key ?: return null)
                    ?.mapNotNull { try { it.asString } catch (e: Exception) { logParseFailure(String::class.java.simpleName, it); null } }
            }

            val ts = getTsOrNull()
            // An absent "updated" array becomes an empty list. The ts stamp changes the parsed
            // objects in place and must happen before the upsert so that the upsert receives it.
            val updateJsonList = getJsonObjectArrayOrNull("updated").orEmpty().apply {
                ts?.let { value -> forEach { it.addProperty("ts", value) } }
            }
            // Results that are not GroupChannel instances are dropped by the safe cast, so this
            // list can be shorter than the input.
            val updatedChannels = channelManager.channelCache.upsertChannels(ChannelType.GROUP, updateJsonList, true)
                .mapNotNull { it as? GroupChannel }
            val deletedChannelUrls = getStringArrayOrNull("deleted").orEmpty()
            // Runs even when nothing was deleted, and always after the upsert above.
            ChannelRepository.ChannelSync.syncChannels(channelManager.channelCache, deletedChannelUrls)
            // A missing or unreadable flag means no further pages.
            val hasMore = getBooleanOrNull("has_more") ?: false
            val token = getStringOrNull("next")

            return ChannelChangeLogsResult(
                updatedChannels,
                deletedChannelUrls,
                hasMore,
                token
            )
        }
    }
}
