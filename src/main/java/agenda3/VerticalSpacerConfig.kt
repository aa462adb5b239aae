package agenda3

import beyondordinary.events.mobile.possible.R
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.CustomItemHolder as ItemBuilder

/**
 * Adds empty space under the options list.
 */
object VerticalSpacerConfig : (ItemBuilder) -> Unit {
    override fun invoke(config: ItemBuilder) {
        config.layoutResId = R.layout.event_agenda_menu_vertical_spacer
    }
}
