/*
 * Fills in the popup's edit entry for one saved view. It sets a localized label and the edit icon,
 * a tinter that runs when the row view is bound, and a tap action. Unlike delete, the tap action
 * has no confirmation step.
 */
package savedlist

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

import beyondordinary.events.mobile.possible.R
import staticdata.UiCopyKey

internal class EditItemBuilder(private val self: SavedViewsFragment, private val savedViewId: Int) : (MaterialPopupMenuBuilder.ItemHolder) -> Unit {
    override fun invoke(item: MaterialPopupMenuBuilder.ItemHolder) {
        item.label = self.uiCopiesProvider.formatCopy(UiCopyKey.EDIT)
        item.icon = R.drawable.ic_edit
        item.viewBoundCallback = EditIconTinter(self)
        item.callback = EditClickAction(self, savedViewId)
    }
}
