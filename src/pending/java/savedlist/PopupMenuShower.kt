package savedlist

/**
 * popupAnchor must be a ShowIcon event, or the cast throws; its icon view anchors the menu.
 */
internal class PopupMenuShower(private val self: SavedViewsFragment, private val popupAnchor: SavedViewEvent) : (Int) -> Unit {
    override fun invoke(savedViewId: Int) {
        val anchor = (popupAnchor as SavedViewEvent.ShowIcon).iconView
        val builder = m7.b_2()
        builder.b(SavedViewSectionBuilder(self, savedViewId))
        builder.a().a(self.requireContext(), anchor)
    }
}
