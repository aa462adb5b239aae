package app.groupchannel

import cv.l_2

enum class UnreadFilter(val value: String) {
    ALL("all"),
    UNREAD_MESSAGE("unread_message");

    companion object {
        fun fromValue(value: String?): UnreadFilter {
            // Null or unknown input defaults to ALL.
            return values().firstOrNull { l_2.F(it.value, value) } ?: ALL
        }
    }
}
