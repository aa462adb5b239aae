/*
 * Turns a poll change-log response object into a typed result holding the updated polls, the
 * deleted poll ids, the next token and the has_more flag. The secondary constructor hands each key
 * to a companion parser built on two tolerant conversion helpers. Absent or unconvertible lists
 * become empty, while a missing or unconvertible token or flag throws MalformedDataException.
 * latestUpdatedTs is then derived from the parsed polls.
 */
package chat.sync

import app.callbacks2.JsonHelper
import app.chat2.CoreContext
import app.error.MalformedDataException
import app.log.Logger
import app.poll.Poll
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class PollChangeLogsResult(
    val token: String,
    val updatedPolls: List<Poll>,
    val deletedPollIds: List<Long>,
    val hasMore: Boolean
) {
    /**
     * Named arguments are evaluated in the order written, so polls and deleted ids are parsed
     * before a missing "next" or "has_more" throws.
     */
    constructor(context: CoreContext, response: JsonObject) : this(
        updatedPolls = parseUpdatedPolls(context, response),
        deletedPollIds = parseDeletedPollIds(response),
        token = parseToken(response),
        hasMore = parseHasMore(response)
    )

    /**
     * Polls without updatedAt are skipped and an empty result gives 0; for updatedAt values 5,
     * null and 9 this is 9.
     */
    val latestUpdatedTs: Long = updatedPolls.mapNotNull { it.updatedAt }.maxOrNull() ?: 0L

    private companion object {
        /**
         * Any exception from the lambda becomes null, and the warning is skipped for JsonNull so
         * explicit nulls stay quiet.
         */
        inline fun <reified T : Any> JsonElement.convert(
            clazzName: String,
            convert: JsonElement.() -> T
        ): T? {
            return try {
                convert()
            } catch (e: Exception) {
                if (this !is JsonNull) {
                    Logger.logWarn("Json parse expected : $clazzName, actual: $this")
                }
                null
            }
        }

        // Primitives are converted; objects and arrays are cast directly; JsonNull yields null.
        inline fun <reified T : Any> JsonObject.convertBy(
            key: String,
            clazzName: String,
            crossinline convert: JsonElement.() -> T
        ): T? {
            // An absent key and an unusable value both give null, leaving each parser to choose a
            // default or an exception.
            if (!has(key)) return null

            return try {
                // The reified cast is checked, so an object where an array is expected throws,
                // which is logged below and becomes null.
                when (val element = get(key)) {
                    is JsonPrimitive -> element.convert(clazzName) { convert() }
                    is JsonObject, is JsonArray -> element as T
                    else -> null
                }
            } catch (e: Exception) {
                Logger.logErrorException(e)
                null
            }
        }

        fun parseUpdatedPolls(context: CoreContext, response: JsonObject): List<Poll> {
            // Entries that are not objects are dropped before each remaining one goes to
            // Poll.PollParser.fromJson.
            return (response.convertBy("updated", "JsonArray") { asJsonArray }?.mapNotNull { item ->
                item.convert("JsonObject") { asJsonObject }
            } ?: emptyList()).map { Poll.PollParser.fromJson(context, it) }
        }

        fun parseDeletedPollIds(response: JsonObject): List<Long> {
            // Entries that cannot be read as Long are dropped, so [1, "x", 3] gives [1, 3].
            return response.convertBy("deleted", "JsonArray") { asJsonArray }?.mapNotNull { item ->
                item.convert("Long") { asLong }
            } ?: emptyList()
        }

        fun parseToken(response: JsonObject): String {
            return response.convertBy("next", "String") { asString } ?: throw MalformedDataException(
                JsonHelper.missingKeyMessage(response, "String", "next")
            )
        }

        fun parseHasMore(response: JsonObject): Boolean {
            return response.convertBy("has_more", "Boolean") { asBoolean } ?: throw MalformedDataException(
                JsonHelper.missingKeyMessage(response, "Boolean", "has_more")
            )
        }
    }

    /**
     * The derived latestUpdatedTs is printed along with the four constructor values.
     */
    override fun toString(): String {
        return "PollChangeLogsResult{" +
                "updatedPolls=$updatedPolls, " +
                "deletedPollIds=$deletedPollIds, " +
                "token='$token', " +
                "hasMore=$hasMore, " +
                "latestUpdatedTs=$latestUpdatedTs" +
                "}"
    }
}
