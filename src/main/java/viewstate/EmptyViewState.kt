package viewstate

/**
 * Empty state; a null from getItems makes the helper show the no-results copy.
 */
interface EmptyViewState {
    fun getItems(): String?
}
