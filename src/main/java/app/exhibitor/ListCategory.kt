package app.exhibitor

/**
 * Which exhibitors a list request fetches: all of them, or one of the participant's own lists.
 * Sent to the API by name (requestType).
 */
enum class ListCategory {
    ALL_BRAVANO,
    MY_CONNECTIONS,
    MY_INBOUNDS,
    MY_BOOKMARKS,
    MY_NOTES
}
