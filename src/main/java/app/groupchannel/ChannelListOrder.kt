package app.groupchannel

import app.callbacks3.SortOrder

enum class ChannelListOrder(internal val numValue: Int, val value: String) {
    /**
     * Group channels are listed chronologically.
     */
    CHRONOLOGICAL(0, "chronological"),

    /**
     * Group channels are listed by their latest message.
     */
    LATEST_LAST_MESSAGE(1, "latest_last_message"),

    /**
     * Group channels are listed in alphabetical order of their channel names.
     */
    CHANNEL_NAME_ALPHABETICAL(2, "channel_name_alphabetical"),

    /**
     * Group channels are listed in alphabetical order of a metadata value.
     */
    METADATA_VALUE_ALPHABETICAL(3, "metadata_value_alphabetical");

    /**
     * Only CHANNEL_NAME_ALPHABETICAL sorts ascending; every other order, including metadata
     * alphabetical, sorts descending.
     */
    val channelSortOrder: SortOrder
        get() = when (this) {
            CHANNEL_NAME_ALPHABETICAL -> SortOrder.ASC
            else -> SortOrder.DESC
        }

    companion object {
        internal fun fromValue(value: String?): ChannelListOrder {
            // An unknown or null value falls back to LATEST_LAST_MESSAGE rather than failing.
            return values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: LATEST_LAST_MESSAGE
        }
    }
}
