/*
 * Maps a string to an unread filter ignoring case, and null or unknown strings give ALL.
 */
package app.groupchannel


enum class UnreadFilter(val value: String) {
    ALL("all"),
    UNREAD_MESSAGE("unread_message");

    companion object {
        fun fromValue(value: String?): UnreadFilter {
            return values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: ALL
        }
    }
}
