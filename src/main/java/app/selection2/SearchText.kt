/*
 * Models search text as empty, opened or unchanged, each variant exposing the raw string through
 * searchText and its text alias.
 */
package app.selection2

sealed interface SearchText {
    val searchText: String
    val text: String get() = searchText

    object EmptySearchText : SearchText {
        override val searchText = ""
        val EMPTY: EmptySearchText get() = this
    }

    data class OpenedSearchText(override val searchText: String) : SearchText
    data class UnchangedSearchText(override val searchText: String) : SearchText
}
