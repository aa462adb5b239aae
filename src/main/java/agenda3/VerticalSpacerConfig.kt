/*
 * Turns a popup custom item into a vertical spacer by giving it a layout only, with no view-bound
 * callback or click callback.
 */
package agenda3

import beyondordinary.events.mobile.possible.R
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.CustomItemHolder

object VerticalSpacerConfig : (CustomItemHolder) -> Unit {
    override fun invoke(config: CustomItemHolder) {
        config.layoutResId = R.layout.event_agenda_menu_vertical_spacer
    }
}
