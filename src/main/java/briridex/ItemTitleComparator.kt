package briridex

import agenda.SubTypeData
import app.ui.listeners.AgendaTypeAdapter

class ItemTitleComparator : Comparator<AgendaTypeAdapter<SubTypeData>> {
    override fun compare(
        first: AgendaTypeAdapter<SubTypeData>,
        second: AgendaTypeAdapter<SubTypeData>
    ): Int {
        // Ordering depends only on the label; equal labels compare as equal.
        return compareValues(first.label, second.label)
    }
}
