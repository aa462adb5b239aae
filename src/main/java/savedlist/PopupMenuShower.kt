/*
 * Given a saved view id emitted by a row's icon stream, builds the edit/delete popup for that id
 * and shows it anchored to the row's icon view.
 */
package savedlist

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

internal class PopupMenuShower(private val self: SavedViewsFragment, private val popupAnchor: SavedListState) : (Int) -> Unit {
    override fun invoke(savedViewId: Int) {
        // The fragment builds this class only for ShowIcon events, so this cast holds.
        val anchor = (popupAnchor as SavedListState.ShowIcon).iconView
        val builder = MaterialPopupMenuBuilder()
        builder.section(SavedViewSectionBuilder(self, savedViewId))
        builder.build().show(self.requireContext(), anchor)
    }
}
