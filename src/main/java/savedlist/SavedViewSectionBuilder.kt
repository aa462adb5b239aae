/*
 * Fills the popup's single section with two items for one saved view: edit first, then delete,
 * which is also their display order.
 */
package savedlist

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

internal class SavedViewSectionBuilder(private val self: SavedViewsFragment, private val savedViewId: Int) : (MaterialPopupMenuBuilder.SectionHolder) -> Unit {
    override fun invoke(section: MaterialPopupMenuBuilder.SectionHolder) {
        section.item(EditItemBuilder(self, savedViewId))
        section.item(DeleteItemBuilder(self, savedViewId))
    }
}
