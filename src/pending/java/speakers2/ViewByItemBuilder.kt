package speakers2

import beyondordinary.events.mobile.possible.R
import app.speakers.viewmodel.SpeakerViewModel
import menu.MenuBuilder.ItemBuilder

/** Builds each individual selectable "view by" item, displayed below the label */
class ViewByItemBuilder(
    private val viewByItem: SpeakerViewModel.SortOptionItemViewModel,
    private val fragment: SpeakerListFragment,
    private val position: Int
) : (ItemBuilder) -> Unit {
    /**
     * One row per option; the click sends this row's index to the view model.
     */
    override fun invoke(item: ItemBuilder) {
        with(item) {
            layoutId = R.layout.event_agenda_view_by_item
            binder = ViewByItemBinder(viewByItem)
            // Position comes from forEachIndexed, so it is zero-based and matches the option list.
            onClick = ViewByClickAction(fragment, position)
        }
    }
}
