/*
 * Maps a string to a recipient type, ignoring case; unmatched strings such as "group" yield USERS.
 */
package message


enum class RecipientType(val value: String) {
    USERS("users"),
    CHANNEL("channel");

    companion object {
        fun fromValue(string: String): RecipientType {
            return values().find { it.value.equals(string, ignoreCase = true) } ?: USERS
        }
    }
}
