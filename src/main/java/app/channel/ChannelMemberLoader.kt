/*
 * Builds a member list from a channel payload. Each JSON object in its "users" array becomes a
 * ChatMember. When that array is missing or unusable, the whole payload is treated as a single
 * member.
 */
package app.channel

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import app.log.Logger
import app.chat.member.ChatMember

/**
 * invoke returns loadUsers' non-null list under the nullable element type that the Function0
 * signature declares.
 */
internal class ChannelMemberLoader(private val source: ChannelPayloadSource) : Function0<List<ChatMember?>> {
    override fun invoke(): List<ChatMember?> {
        return loadUsers()
    }

    private fun loadUsers(): List<ChatMember> {
        // A "users" value that is not an array becomes null, logged unless it is JSON null, so the
        // single-user branch below runs.
        val users: JsonArray? = source.payload["users"]?.let { element ->
            try {
                element.asJsonArray
            } catch (e: Exception) {
                if (element !is JsonNull) {
                    Logger.logDevDefault("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $element")
                }
                null
            }
        }
        val context = source.context

        return when {
            // Entries that are not objects are skipped, so the result can be shorter than the
            // array, and an empty array yields an empty list.
            users != null -> users.mapNotNull { element ->
                try {
                    element.asJsonObject
                } catch (e: Exception) {
                    if (element !is JsonNull) {
                        Logger.logDevDefault("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $element")
                    }
                    null
                }
            }.map { ChatMember(context, it) }
            else -> {
                // Without a "users" array, the payload itself describes the single user.
                val user = source.payload.let { ChatMember(context, it) }

                listOfNotNull(user)
            }
        }
    }
}
