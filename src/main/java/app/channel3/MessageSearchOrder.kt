package app.channel3

/** The order of message search results (MessageSearchQueryParams.order): by time stamp. */
enum class MessageSearchOrder {
    TIMESTAMP
}
