package savedlist

import beyondordinary.events.mobile.possible.R
import staticdata.UiCopyKey

/**
 * Fills the Edit popup row: label, icon, blue tint and the click action for this saved view.
 */
internal class EditItemBuilder(private val self: SavedViewsFragment, private val savedViewId: Int) : (m7.b_2.c_2) -> Unit {
    override fun invoke(item: m7.b_2.c_2) {
        item.d = self.uiCopiesProvider.formatCopy(UiCopyKey.EDIT)
        item.e = R.drawable.ic_edit
        item.c = EditIconTinter(self)
        item.a_6 = EditClickAction(self, savedViewId)
    }
}
