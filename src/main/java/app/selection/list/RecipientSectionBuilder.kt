/*
 * Adds one item to a popup menu section. Its label is formatted from the fragment's copy provider
 * under SAVE_AS_NEW_LIST. When the menu binds the item's view, the label gets the same styling
 * that PopupMenuItemLabelStyler applies. Tapping the item calls saveAsNewList on the fragment's
 * view model.
 */
package app.selection.list

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder
import com.norrovan.selections.ui.SelectionRecipientListFragment
import beyondordinary.events.mobile.possible.R
import copies.CopyKeys

internal class RecipientSectionBuilder(private val fragment: SelectionRecipientListFragment) :
    (MaterialPopupMenuBuilder.SectionHolder) -> Unit {

    override fun invoke(sectionBuilder: MaterialPopupMenuBuilder.SectionHolder) {
        sectionBuilder.item {
            label = fragment.uiCopiesProvider.formatCopy(
                CopyKeys.SAVE_AS_NEW_LIST
            )
            // Runs with the item's view once the menu binds it. requireContext throws if the
            // fragment is no longer attached at that point.
            viewBoundCallback = {
                val menuItemLabel: TextView = it.findViewById(R.id.mpm_popup_menu_item_label)
                menuItemLabel.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.black
                    ))
                menuItemLabel.typeface = ResourcesCompat.getFont(
                    fragment.requireContext(),
                    R.font.medium)
                menuItemLabel.isSingleLine = false
                menuItemLabel.maxLines = 2
                menuItemLabel.textSize = 15f
            }
            callback = {
                fragment.viewModel.saveAsNewList()
            }
        }
    }
}
