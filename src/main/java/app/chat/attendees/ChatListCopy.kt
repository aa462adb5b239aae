package app.chat.attendees

import app.chat3.ChatStringKey
import staticdata.CopyKey

/** The chat list's title copies. */
enum class ChatListCopy(val key: CopyKey) {
    ACTIVE_CHATS(ChatStringKey.ACTIVE_CHAT);

    companion object {
        /** The title with the number of chats it counts, e.g. "Active chats (3)". */
        fun pluralCopy(count: Int, title: String): String = "$title ($count)"
    }
}
