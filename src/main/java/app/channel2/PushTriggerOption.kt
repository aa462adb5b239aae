/*
 * Holds the server strings for push trigger options; fromValue parses them and getValue returns
 * them.
 */
package app.channel2

enum class PushTriggerOption(private val value: String) {
    ALL("all"),
    UNREAD_MESSAGE_COUNT_ONLY("unread_message_count_only"),
    UNREAD_MENTION_COUNT_ONLY("unread_mention_count_only"),
    OFF("off");

    companion object {
        fun fromValue(value: String): PushTriggerOption {
            for (type in PushTriggerOption.values()) {
                if (type.value == value) {
                    return type
                }
            }
            // Matching is exact, so unknown or differently cased input such as "Off" falls back to
            // ALL.
            return ALL
        }
    }

    fun getValue(): String {
        return this.value
    }

}
