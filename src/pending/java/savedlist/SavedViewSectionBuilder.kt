package savedlist

/**
 * Adds one section with Edit above Delete, in that order, for the same saved view.
 */
internal class SavedViewSectionBuilder(private val self: SavedViewsFragment, private val savedViewId: Int) : (m7.b_2.d_2) -> Unit {
    override fun invoke(section: m7.b_2.d_2) {
        section.b(EditItemBuilder(self, savedViewId))
        section.b(DeleteItemBuilder(self, savedViewId))
    }
}
