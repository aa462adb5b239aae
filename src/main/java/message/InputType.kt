/*
 * Maps a string to an input type, ignoring case; null or unknown strings yield TEXT.
 */
package message


enum class InputType(val value: String) {
    TEXT("text"),
    PHONE("phone"),
    EMAIL("email"),
    PASSWORD("password");

    companion object {
        fun fromValue(string: String?): InputType {
            return values().find { it.value.equals(string, ignoreCase = true) } ?: TEXT
        }
    }
}
