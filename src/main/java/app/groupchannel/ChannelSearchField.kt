package app.groupchannel


/**
 * Used to determine the field to search for group channels.
 */
enum class ChannelSearchField(val value: String) {
    /**
     * A search for group channels is based on the nickname of members in the group channels.
     */
    MEMBER_NICKNAME("member_nickname"),
    /**
     * A search for group channels is based on the name of the group channels.
     */
    CHANNEL_NAME("channel_name");

    companion object {
        /**
         * Unlike the other parsers this returns null for an unknown value instead of a default, so
         * callers must handle absence.
         */
        internal fun fromValue(value: String): ChannelSearchField? {
            return values().firstOrNull { it.value.equals(value, ignoreCase = true) }
        }
    }
}
