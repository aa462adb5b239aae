/*
 * Configures the popup's header item with the dialog view-by layout and sets no click callback;
 * once the view is bound, DivisionLabelBinder fills in its label.
 */
package agenda3

import beyondordinary.events.mobile.possible.R
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.CustomItemHolder

class ViewByDialogItemConfig(private val fragment: TalteTixListFragment) : (CustomItemHolder) -> Unit {
    override fun invoke(config: CustomItemHolder) {
        config.layoutResId = R.layout.event_agenda_dialog_view_by
        config.viewBoundCallback = DivisionLabelBinder(fragment)
    }
}
