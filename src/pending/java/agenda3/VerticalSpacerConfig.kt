package agenda3

import beyondordinary.events.mobile.possible.R
import menu.MenuDialog.ItemBuilder

/**
 * Adds empty space under the options list.
 */
object VerticalSpacerConfig : (ItemBuilder) -> Unit {
    override fun invoke(config: ItemBuilder) {
        config.layoutId = R.layout.event_agenda_menu_vertical_spacer
    }
}
