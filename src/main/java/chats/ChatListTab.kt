package chats

import app.chat3.ChatStringKey
import staticdata.CopyKey

/** The tabs of the chat list, in the order they are shown, with the copy of each title and empty message. */
enum class ChatListTab(private val title: CopyKey, val emptyMessage: CopyKey) {
    ACTIVE_CHATS(ChatStringKey.ACTIVE_CHAT, ChatStringKey.NO_CHAT_FOUND),
    RECEIVED_INVITATIONS(ChatStringKey.REQUEST_RECEIVED, ChatStringKey.NO_REQUEST_RECEIVED_FOUND),
    SENT_INVITATIONS(ChatStringKey.REQUEST_SENT, ChatStringKey.NO_REQUEST_SENT_FOUND);

    fun key(): CopyKey = title

    fun sortKey(): Int = ordinal
}
