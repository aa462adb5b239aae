package app.channel2

/**
 * Defines a channel filter.
 */
enum class ChannelFilter(val value: String) {
    /** Fetches both super and non-super channels. */
    ALL("all"),

    /** Fetches only super channels. */
    SUPER_CHANNEL_ONLY("super"),

    /** Fetches only broadcast channels. */
    BROADCAST_CHANNEL_ONLY("broadcast_only"),

    /** Fetches only exclusive channels. */
    EXCLUSIVE_CHANNEL_ONLY("exclusive_only"),

    /** Fetches only non-super channels. */
    NONSUPER_CHANNEL_ONLY("nonsuper");

    companion object {
        /**
         * Matching ignores case, and an unrecognised value falls back to ALL, which fetches both
         * super and non-super channels.
         */
        fun fromValue(value: String): ChannelFilter =
            values().firstOrNull {
                it.value.equals(value, ignoreCase = true)
            } ?: ALL
    }
}
