package agenda3

import beyondordinary.events.mobile.possible.R
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.CustomItemHolder as ItemBuilder

/**
 * Describes the header item of the view-by dialog: its layout and its text binder.
 */
class ViewByDialogItemConfig(private val fragment: TalteTixListFragment) : (ItemBuilder) -> Unit {
    override fun invoke(config: ItemBuilder) {
        config.layoutResId = R.layout.event_agenda_dialog_view_by
        config.viewBoundCallback = DivisionLabelBinder(fragment)
    }
}
