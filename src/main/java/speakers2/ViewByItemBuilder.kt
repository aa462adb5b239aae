/*
 * Sets up one popup menu custom item for a sort option. It uses the view-by item layout and binds
 * it with ViewByItemBinder. On click it calls ViewByClickAction with the option's position, which
 * is its index in the list that ViewBySectionBuilder passes in.
 */
package speakers2

import beyondordinary.events.mobile.possible.R
import app.speakers.viewmodel.SpeakerViewModel
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.CustomItemHolder

/** Builds each individual selectable "view by" item, displayed below the label */
class ViewByItemBuilder(
    private val viewByItem: SpeakerViewModel.SpeakerSortOptionItemViewModel,
    private val fragment: SpeakerListFragment,
    private val position: Int
) : (CustomItemHolder) -> Unit {
    override fun invoke(item: CustomItemHolder) {
        with(item) {
            layoutResId = R.layout.
event_agenda_view_by_item
            viewBoundCallback = ViewByItemBinder(viewByItem)
            callback = ViewByClickAction(fragment, position)
        }
    }
}
