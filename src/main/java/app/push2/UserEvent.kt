/*
 * Wraps a push JSON object: the category and data block are read when the event is built, while
 * the listed users and the blocker and blockee are turned into User objects, sharing the context,
 * only on first access.
 */
package app.push2

import app.chat.member.User
import app.chat2.CoreContext
import java.util.Objects
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class UserEvent(
    val context: CoreContext,
    val obj: JsonObject
) {

    val category = run {
        val cat = obj.takeIf { "cat" in it }?.ignoreExceptions {
                obj.get<Int>("cat")
            }
        // A missing cat key falls back to 0 before matching, and a value no PushCategory carries
        // yields CATEGORY_NONE.
        PushCategory.values().firstOrNull { it.category == (cat ?: 0) } ?: PushCategory.CATEGORY_NONE
    }

    val data = run {
        obj.takeIf { "data" in it }?.ignoreExceptions {
            obj.get<JsonObject>("data")
        }
    }

    /**
     * Absent data or key gives an empty list, never null.
     */
    val friendDiscoveries by lazy {
        data?.takeIf { "friend_discoveries" in it }?.ignoreExceptions {
            it.get<JsonArray>("friend_discoveries")
        }?.asJsonObjects()?.map { User(context, it) }.orEmpty()
    }

    /**
     * Null when data or its blocker key is absent.
     */
    val blocker by lazy {
        data?.takeIf { "blocker" in it }?.ignoreExceptions {
            it.get<JsonObject>("blocker")
        }?.let { User(context, it) }
    }

    val blockee by lazy {
        data?.takeIf { "blockee" in it }?.ignoreExceptions {
            it.get<JsonObject>("blockee")
        }?.let { User(context, it) }
    }

    /**
     * Only category is compared, so events with different payloads but the same category are
     * equal, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if(other !is UserEvent){
            return false
        }
        return category == other.category
    }

    override fun hashCode(): Int {
        return Objects.hash(category)
    }

    override fun toString(): String {
        return "UserEvent{obj=$obj, category=$category}"
    }
}
