/*
 * Holds the current search text, which may be null.
 */
package filter

data class SearchSignal(
    val searchString: String?
)
