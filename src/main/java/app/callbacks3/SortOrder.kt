package app.callbacks3

/**
 * Oldest first or newest first.
 */
enum class SortOrder {
    ASC,
    DESC
}
