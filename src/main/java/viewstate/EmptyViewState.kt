package viewstate

/**
 * Empty state; a null message makes the helper show the no-results copy.
 */
interface EmptyViewState {
    val message: String?
}
