/*
 * Open channel list query settings with defaults: page size 20, no keyword filters, and frozen
 * channels and metadata included.
 */
package app.chat.query

data class OpenChannelListQueryParams(
    val limit: Int = 20,
    val nameKeyword: String? = null,
    val urlKeyword: String? = null,
    val customTypeFilter: String? = null,
    val includeFrozen: Boolean = true,
    val includeMetadata: Boolean = true
) {
    /**
     * Replaces the data-class toString and lists limit last.
     */
    override fun toString(): String {
        return "OpenChannelListQueryParams(" +
                "nameKeyword=$nameKeyword, " +
                "urlKeyword=$urlKeyword, " +
                "customTypeFilter=$customTypeFilter, " +
                "includeFrozen=$includeFrozen, " +
                "includeMetadata=$includeMetadata, " +
                "limit=$limit)"
    }
}
