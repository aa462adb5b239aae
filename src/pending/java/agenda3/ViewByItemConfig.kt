package agenda3

import agendastate.AgendaState.TalteTixDivisionCellViewModel
import beyondordinary.events.mobile.possible.R
import menu.MenuDialog.ItemBuilder

/**
 * Describes one view-by option: its layout, its label binder and its click action.
 */
class ViewByItemConfig(private val fragment: TalteTixListFragment,private val item: TalteTixDivisionCellViewModel) : (ItemBuilder) -> Unit {
    override fun invoke(config: ItemBuilder) {
        config.layoutId = R.layout.event_agenda_view_by_item
        config.binder = ViewByItemBinder(item)
        config.onClick = ViewByClickHandler(fragment,item)
    }
}
