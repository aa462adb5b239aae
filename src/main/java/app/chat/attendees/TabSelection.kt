package app.chat.attendees

/** Which tab of the chat list is selected. */
fun interface TabSelection {
    fun currentIndex(): Int

    companion object {
        /** A tab's title with the number of its chats, e.g. "Sent (2)". */
        fun titleWithCount(count: Int, title: String): String = ChatListCopy.pluralCopy(count, title)
    }
}
