package app.collection

/** How a message collection fills itself on init: from the cache, then replaced by the server's messages. */
enum class InitPolicy {
    CACHE_AND_REPLACE_BY_API
}
