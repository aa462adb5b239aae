package savedlist

import beyondordinary.events.mobile.possible.R
import staticdata.UiCopyKey

/**
 * Fills the Delete popup row: label, icon, red tint and a confirm-first action.
 */
internal class DeleteItemBuilder(private val self: SavedViewsFragment, private val savedViewId: Int) : (m7.b_2.c_2) -> Unit {
    override fun invoke(item: m7.b_2.c_2) {
        item.d = self.uiCopiesProvider.formatCopy(UiCopyKey.DELETE)
        item.e = R.drawable.ic_delete
        item.c = DeleteIconTinter(self)
        item.a_6 = DeleteConfirmAction(self, savedViewId)
    }
}
