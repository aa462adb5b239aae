/*
 * Builds one division entry of the view-by popup. The entry uses its layout, ViewByItemBinder to
 * display the row, and ViewByClickHandler to handle taps. AgendaMenuSection creates one entry per
 * division cell.
 */
package agenda3

import taltetix.viewmodel.TalteTixViewModel.TalteTixDivisionCellViewModel
import beyondordinary.events.mobile.possible.R
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.CustomItemHolder

class ViewByItemConfig(private val fragment: TalteTixListFragment,private val item: TalteTixDivisionCellViewModel) : (CustomItemHolder) -> Unit {
    override fun invoke(config: CustomItemHolder) {
        config.layoutResId = R.layout.event_agenda_view_by_item
        config.viewBoundCallback = ViewByItemBinder(item)
        config.callback = ViewByClickHandler(fragment,item)
    }
}
