package message

import cv.l_2

enum class RecipientType(val value: String) {
    USERS("users"),
    CHANNEL("channel");

    companion object {
        fun fromValue(string: String): RecipientType {
            // Any value matching no entry, including an empty string, falls back to USERS.
            return values().find { l_2.F(it.value, string) } ?: USERS
        }
    }
}
