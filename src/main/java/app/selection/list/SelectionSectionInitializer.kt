/*
 * A one-argument function object for a popup-menu section. It casts its argument to a section
 * holder and adds one item. The label is built from a copy and the list name,
 * PopupMenuItemLabelStyler styles the item, and RecipientReloadAction runs when it is tapped.
 */
package app.selection.list

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

import com.norrovan.selections.data.SelectionSavedList
import com.norrovan.selections.ui.SelectionRecipientListFragment
import formatting.NameFormatter
import kotlin.jvm.internal.Lambda
import copies.CopyKeys

class SelectionSectionInitializer(
    private val fragment: SelectionRecipientListFragment,
    private val list: SelectionSavedList
) :
    Lambda<Unit>(1), Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        // Any argument that is not a SectionHolder throws ClassCastException.
        val builder = p1 as MaterialPopupMenuBuilder.SectionHolder
        builder.item {
            label =
                NameFormatter.format(fragment.uiCopiesProvider.formatCopy(CopyKeys.SAVE_AND_UPDATED_LIST), "", list.name)
            viewBoundCallback = PopupMenuItemLabelStyler(fragment)
            callback = RecipientReloadAction(fragment)
        }
    }
}
