/*
 * Function object that styles a popup menu item's label when it is given the item's view. It sets
 * black text, the medium font and size 15 in sp, and lets the label wrap to at most two lines.
 * requireContext throws if the fragment is detached, so it must run while the fragment is
 * attached.
 */
package app.selection.list

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.norrovan.selections.ui.SelectionRecipientListFragment
import beyondordinary.events.mobile.possible.R

internal class PopupMenuItemLabelStyler(private val fragment: SelectionRecipientListFragment) :
    (View) -> Unit {

    override fun invoke(view: View) {
        fragment.run {
            val menuItemLabel: TextView = view.findViewById(R.id.mpm_popup_menu_item_label)
            menuItemLabel.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black
                ))
            menuItemLabel.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.medium)
            menuItemLabel.isSingleLine = false
            menuItemLabel.maxLines = 2
            menuItemLabel.textSize = 15f
        }
    }
}
