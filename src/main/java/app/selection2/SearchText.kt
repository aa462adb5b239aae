package app.selection2

/**
 * The subtypes carry the same text but mark different states of the search box.
 */
sealed interface SearchText {
    val searchText: String

    object EmptySearchText : SearchText {
        override val searchText = ""
    }

    data class Opened(override val searchText: String) : SearchText
    data class Unchanged(override val searchText: String) : SearchText
}
