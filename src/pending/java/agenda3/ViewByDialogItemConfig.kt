package agenda3

import beyondordinary.events.mobile.possible.R
import menu.MenuDialog.ItemBuilder

/**
 * Describes the header item of the view-by dialog: its layout and its text binder.
 */
class ViewByDialogItemConfig(private val fragment: TalteTixListFragment) : (ItemBuilder) -> Unit {
    override fun invoke(config: ItemBuilder) {
        config.layoutId = R.layout.event_agenda_dialog_view_by
        config.binder = DivisionLabelBinder(fragment)
    }
}
