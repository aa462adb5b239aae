package app.ui.search

/** What happens to a screen's search bar: it opens (with or without focus) or closes. */
object SearchBarState {
    sealed interface Event {
        data class Expanded(val requestFocus: Boolean) : Event
        data object Collapsed : Event
    }
}
