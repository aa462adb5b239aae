/*
 * Fills in the popup's delete entry for one saved view. It sets a localized label and the delete
 * icon, a tinter that runs when the row view is bound, and a tap action that asks for confirmation
 * before deleting.
 */
package savedlist

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

import beyondordinary.events.mobile.possible.R
import staticdata.UiCopyKey

internal class DeleteItemBuilder(private val self: SavedViewsFragment, private val savedViewId: Int) : (MaterialPopupMenuBuilder.ItemHolder) -> Unit {
    override fun invoke(item: MaterialPopupMenuBuilder.ItemHolder) {
        item.label = self.uiCopiesProvider.formatCopy(UiCopyKey.DELETE)
        item.icon = R.drawable.ic_delete
        item.viewBoundCallback = DeleteIconTinter(self)
        item.callback = DeleteConfirmAction(self, savedViewId)
    }
}
