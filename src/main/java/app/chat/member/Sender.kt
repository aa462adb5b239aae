package app.chat.member

import app.channel2.OperatorMode
import app.chat2.CoreContext
import com.google.gson.JsonObject

/**
 * The user who sent a message, with the role they had in the channel and whether the current
 * user blocked them.
 */
class Sender(context: CoreContext?, obj: JsonObject) : User(context, obj) {
    var role: OperatorMode = OperatorMode.fromValue(obj.get("role")?.takeIf { it.isJsonPrimitive }?.asString ?: "")
    var isBlockedByMe: Boolean = obj.get("is_blocked_by_me")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false

    override fun toJson(): JsonObject = super.toJson().apply {
        addProperty("role", role.value)
        addProperty("is_blocked_by_me", isBlockedByMe)
    }

    companion object {
        /** The current user as the sender of a message they send now; null when no one is logged in. */
        @JvmStatic
        fun create(user: User?, role: OperatorMode): Sender? {
            user ?: return null
            return Sender(user.context, user.toJson()).also { it.role = role }
        }
    }
}
