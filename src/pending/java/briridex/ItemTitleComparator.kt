package briridex

import app.ui.listeners.AgendaTypeAdapter

class ItemTitleComparator : Comparator<AgendaTypeAdapter> {
    override fun compare(
        first: AgendaTypeAdapter,
        second: AgendaTypeAdapter
    ): Int {
        // Ordering depends only on title; equal titles compare as equal.
        return compareValues(first.title, second.title)
    }
}
