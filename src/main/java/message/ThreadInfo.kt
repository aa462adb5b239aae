/*
 * Reads a thread summary from a JSON object: the users who replied most, the last reply time, the
 * reply count and the update time. Any field that is missing, null or unreadable becomes an empty
 * list or zero, and wrong types are logged. merge replaces every field with those of another
 * instance that has a strictly later update time, and toJson writes the same four keys back. Both
 * methods are synchronized on the instance, so toJson never sees a merge that is only partly
 * applied.
 */
package message

import app.chat2.CoreContext
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.callbacks2.JsonHelper
import app.log.Logger
import app.chat.member.User

class ThreadInfo(context: CoreContext, json: JsonObject) {

	val mostRepliedUsers: MutableList<User>
	var lastRepliedAt: Long = 0
	var replyCount = 0
	var updatedAt: Long = 0

	init {
		val jsonMostReplies: JsonArray? = if (json.has("most_replies")) {
			try {
				when (val element = json["most_replies"]) {
					is JsonPrimitive -> try {
						element.asJsonArray
					} catch (e: Exception) {
						Logger.logWarn("Json parse expected : JsonArray, actual: $element")
						null
					}
					// an object fails this cast and is logged as an error below
					is JsonObject, is JsonArray -> element as JsonArray
					else -> null
				}
			} catch (e: Exception) {
				Logger.logErrorException(e)
				null
			}
		} else {
			null
		}

		// Only objects in the array become users. Nulls are skipped without a log, and any other
		// element is logged and dropped, so [{...}, null, 3] yields one user.
		val jsonUsers = ArrayList<JsonObject>()
		if (jsonMostReplies != null) {
			for (jsonUser in jsonMostReplies) {
				if (jsonUser is JsonObject) {
					jsonUsers.add(jsonUser)
				} else if (jsonUser !is JsonNull) {
					Logger.logWarn("Json parse expected : JsonObject, actual: $jsonUser")
				}
			}
		}
		// The list is built once and the field is never reassigned; merge changes only its
		// contents.
		mostRepliedUsers = jsonUsers.map { User(context, it) }.toMutableList()

		// The three scalar fields share one pattern: a primitive is read directly, and any failure
		// or absent key ends in the zero default.
		lastRepliedAt = (if (json.has("last_replied_at")) {
			try {
				when (val element = json["last_replied_at"]) {
					is JsonPrimitive -> try {
						element.asLong
					} catch (e: Exception) {
						Logger.logWarn("Json parse expected : Long, actual: $element")
						null
					}
					// objects and arrays fail this cast and are logged as errors below
					is JsonObject, is JsonArray -> element as Long
					else -> null
				}
			} catch (e: Exception) {
				Logger.logErrorException(e)
				null
			}
		} else {
			null
		}) ?: 0L

		replyCount = (if (json.has("reply_count")) {
			try {
				when (val element = json["reply_count"]) {
					is JsonPrimitive -> try {
						element.asInt
					} catch (e: Exception) {
						Logger.logWarn("Json parse expected : Integer, actual: $element")
						null
					}
					is JsonObject, is JsonArray -> element as Int
					else -> null
				}
			} catch (e: Exception) {
				Logger.logErrorException(e)
				null
			}
		} else {
			null
		}) ?: 0

		updatedAt = (if (json.has("updated_at")) {
			try {
				when (val element = json["updated_at"]) {
					is JsonPrimitive -> try {
						element.asLong
					} catch (e: Exception) {
						Logger.logWarn("Json parse expected : Long, actual: $element")
						null
					}
					is JsonObject, is JsonArray -> element as Long
					else -> null
				}
			} catch (e: Exception) {
				Logger.logErrorException(e)
				null
			}
		} else {
			null
		}) ?: 0L
	}

	/**
	 * An empty object gives zero for every field and an empty list, so this instance accepts any
	 * merge whose updatedAt is above zero.
	 */
	constructor(context: CoreContext) : this(context, JsonObject())

	/** Takes the other thread info when it is newer; true when this one changed. */
	@Synchronized
	fun merge(other: ThreadInfo): Boolean {
		// The comparison is strict, so with both updatedAt values at 5 nothing is copied and false
		// is returned.
		if (other.updatedAt <= updatedAt) return false
		// Clearing and refilling keeps the same list object. The User entries are then shared with
		// other.
		mostRepliedUsers.clear()
		mostRepliedUsers.addAll(other.mostRepliedUsers)
		lastRepliedAt = other.lastRepliedAt
		replyCount = other.replyCount
		updatedAt = other.updatedAt
		return true
	}

	@Synchronized
	fun toJson(): JsonObject {
		val json = JsonObject()
		JsonHelper.putList(json, "most_replies", mostRepliedUsers.map { it.toJson() })
		json.addProperty("last_replied_at", lastRepliedAt)
		json.addProperty("updated_at", updatedAt)
		json.addProperty("reply_count", replyCount)
		return json
	}

	/**
	 * Equality compares users, last reply time and reply count but not updatedAt, and hashCode
	 * hashes the same three, so equal objects get equal hashes.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ThreadInfo) return false
		if (mostRepliedUsers != other.mostRepliedUsers) return false
		if (lastRepliedAt != other.lastRepliedAt) return false
		return replyCount == other.replyCount
	}

	override fun hashCode(): Int {
		return java.util.Objects.hash(mostRepliedUsers, lastRepliedAt, replyCount)
	}

	override fun toString(): String {
		return "ThreadInfo(" +
			"mostRepliedUsers=$mostRepliedUsers, " +
			"lastRepliedAt=$lastRepliedAt, " +
			"replyCount=$replyCount, " +
			"updatedAt=$updatedAt)"
	}
}
