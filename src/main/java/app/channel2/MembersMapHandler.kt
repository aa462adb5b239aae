/*
 * Applies a channel JSON payload's member data to a GroupChannel. When a "members" array parses,
 * it replaces the channel's member map and recomputes the total and joined counts from it. After
 * that, "member_count" and "joined_member_count" fields, when they parse as integers, override
 * those derived counts. Each field is read the same way: a value that is absent or unusable
 * becomes null and leaves the store untouched, and parse problems are logged rather than thrown.
 */
package app.channel2

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import kotlin.jvm.internal.Lambda
import app.log.Logger
import app.chat.member.ChatMember
import app.chat.member.MemberState

class MembersMapHandler(
    private val json: JsonObject,
    private val store: GroupChannel
) : Lambda<Unit?>(1), (Map<String, ChatMember>) -> Unit? {
    override fun invoke(memberMap: Map<String, ChatMember>): Unit? {
        val membersJsonArray = if (json.has("members")) {
            try {
                when (val element = json.get("members")) {
                    is JsonPrimitive -> try {
                        // Gson throws when a primitive is read as an array, so this branch logs
                        // and yields null.
                        element.asJsonArray
                    } catch (e: Exception) {
                        Logger.logDevDefault("Json parse expected : JsonArray, actual: $element")
                        null
                    }
                    // An object where an array is expected fails the cast and is logged below
                    is JsonObject -> element as JsonArray
                    is JsonArray -> element
                    else -> null
                }
            } catch (e: Exception) {
                Logger.logErrorException(e)
                null
            }
        } else {
            null
        }
        // A null array, whether from a missing, null or malformed field, keeps the current members
        // and counts.
        if (membersJsonArray != null) {
            val membersJson = mutableListOf<JsonObject>()
            membersJsonArray.forEach {
                val jsonObj = it as? JsonObject
                if (jsonObj != null) {
                    membersJson.add(jsonObj)
                } else if (it !is JsonNull) {
                    Logger.logDevDefault("Json parse expected : JsonObject, actual: $it")
                }
            }

            val map =
                membersJson.map { ChatMember(store.context, it) }.map { it.userId to it }
            // Clearing first drops members that are missing from the payload, so this replaces the
            // map rather than merging into it.
            store.members.clear()
            store.members.putAll(map)
            store.memberCount = store.members.count()

            var joinedMemberCount = 0
            store.members.values.forEach {
                if (it.state == MemberState.JOINED) joinedMemberCount++
            }
            store.joinedMemberCount = joinedMemberCount
        }

        val memberCount = if (json.has("member_count")) {
            try {
                when (val element = json.get("member_count")) {
                    is JsonPrimitive -> try {
                        element.asInt
                    } catch (e: Exception) {
                        Logger.logDevDefault("Json parse expected : Integer, actual: $element")
                        null
                    }
                    // Objects and arrays fail the cast and are logged below
                    is JsonObject, is JsonArray -> element as Int
                    else -> null
                }
            } catch (e: Exception) {
                Logger.logErrorException(e)
                null
            }
        } else {
            null
        }
        // Applied after the derived counts, so explicit values win: three parsed members, two of
        // them JOINED, give counts of 3 and 2, but a member_count of 50 makes memberCount 50.
        memberCount?.let { store.memberCount = it }

        val joinedMemberCount = if (json.has("joined_member_count")) {
            try {
                when (val element = json.get("joined_member_count")) {
                    is JsonPrimitive -> try {
                        element.asInt
                    } catch (e: Exception) {
                        Logger.logDevDefault("Json parse expected : Integer, actual: $element")
                        null
                    }
                    // Objects and arrays fail the cast and are logged below
                    is JsonObject, is JsonArray -> element as Int
                    else -> null
                }
            } catch (e: Exception) {
                Logger.logErrorException(e)
                null
            }
        } else {
            null
        }
        // Returns Unit only when joined_member_count was applied, otherwise null.
        return joinedMemberCount?.let { store.joinedMemberCount = it }
    }
}
