package app.groupchannel


/**
 * Used to filter the group channels.
 */
enum class PublicityFilter(val value: String) {
    /**
     * Includes both public and private group channels.
     */
    ALL("all"),

    /**
     * Includes only public group channels.
     */
    PUBLIC("public"),

    /**
     * Includes only private group channels.
     */
    PRIVATE("private"),
    ;

    companion object {
        internal fun fromValue(value: String?): PublicityFilter {
            // Null or unknown input defaults to ALL, so no publicity filtering is applied.
            return values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: ALL
        }
    }
}
