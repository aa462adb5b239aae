package message

import app.chat.member.User
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonObject
import app.log.Logger

abstract class BaseMessage {

    var mentionType: RecipientType? = null

    var mentionedMessageTemplate: String? = null

    private val mentionedUsers = ArrayList<String>()
    private val mentionedUserList = ArrayList<User>()

    // Reads the mention fields from a JSON payload. Values of an unexpected JSON type are logged and skipped.
    fun parseJsonInternal(r: JsonObject?) {

        // A missing or JSON-null mention_type reaches fromValue as an empty string, never as null.
        mentionType = RecipientType.fromValue(
            r?.get("mention_type")
                ?.let {
                    try {
                        when {
                            it.isJsonPrimitive -> it.asString
                            it.isJsonNull -> null
                            // an object or an array fails the cast and is logged
                            else -> it as String
                        }
                    } catch (e: Exception) {
                        Logger.logException(e)
                        null
                    }
                } ?: ""
        )
        // From here on the payload must be non-null; a null r throws at this line, after
        // mentionType has already been set.
        mentionedMessageTemplate = r!!.get("mentioned_message_template")
            ?.let {
                try {
                    when {
                        it.isJsonPrimitive -> it.asString
                        it.isJsonNull -> null
                        else -> it as String
                    }
                } catch (e: Exception) {
                    Logger.logException(e)
                    null
                }
            }

        mentionedUsers.apply {
            // Cleared first so that parsing again replaces the previous ids instead of appending
            // to them.
            clear()
            addAll(
                r.get("mentioned_user_ids")
                    ?.let {
                        try {
                            when {
                                // A single value where an array is expected is logged and yields
                                // an empty list.
                                it.isJsonPrimitive -> {
                                    Logger.log("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $it")
                                    null
                                }
                                it.isJsonNull -> null
                                else -> it as JsonArray
                            }
                        } catch (e: Exception) {
                            Logger.logException(e)
                            null
                        }
                    }
                    ?.mapNotNull {
                        try {
                            // Numeric ids are kept as their string text, so 42 becomes "42".
                            it.asString
                        } catch (e: Exception) {
                            // JSON-null elements are dropped silently; other elements that cannot
                            // be read as a string are logged and dropped.
                            if (!it.isJsonNull) {
                                Logger.log("Json parse expected : ${String::class.java.simpleName}, actual: $it")
                            }
                            null
                        }
                    } ?: listOf()
            )
        }
        mentionedUserList.apply {
            clear()
            val mentionedUsersJson = r.get("mentioned_users")
                ?.let {
                    try {
                        when {
                            it.isJsonPrimitive -> {
                                Logger.log("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $it")
                                null
                            }
                            it.isJsonNull -> null
                            else -> it as JsonArray
                        }
                    } catch (e: Exception) {
                        Logger.logException(e)
                        null
                    }
                }
                ?.mapNotNull {
                    try {
                        // Only object elements become users; nulls are skipped silently and
                        // anything else is logged and skipped.
                        it.asJsonObject
                    } catch (e: Exception) {
                        if (!it.isJsonNull) {
                            Logger.log("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $it")
                        }
                        null
                    }
                } ?: listOf()
            getMembers().addAll(mentionedUsersJson.map {
                User(getChannel(), it)
            })
        }

    }

}
