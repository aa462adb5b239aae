package speakers2

import beyondordinary.events.mobile.possible.R
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.CustomItemHolder

/** Renders the sort label, displayed at the top of the section */
class AgendaViewByBuilder(private val fragment: SpeakerListFragment) : (CustomItemHolder) -> Unit {
    /**
     * Fixes the layout and binder for the label row of the section.
     */
    override fun invoke(item: CustomItemHolder) {
        with(item) {
            layoutResId = R.layout.
event_agenda_dialog_view_by
            viewBoundCallback = SortLabelBinder(fragment)
        }
    }
}
