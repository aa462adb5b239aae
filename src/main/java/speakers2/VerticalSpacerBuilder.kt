package speakers2

import beyondordinary.events.mobile.possible.R
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.CustomItemHolder

/**
 * The spacer view at the bottom of the view by section
 */
object VerticalSpacerBuilder : (CustomItemHolder) -> Unit {
    /**
     * Sets only a layout, so the spacer has no binder or click.
     */
    override fun invoke(item: CustomItemHolder) {
        with(item) {
            layoutResId = R.layout.
event_agenda_menu_vertical_spacer
        }
    }
}
