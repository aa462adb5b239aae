package savedlist

/**
 * Edits only when both fragment checks pass, so nothing happens if either fails.
 */
internal class EditClickAction(private val self: SavedViewsFragment, private val savedViewId: Int) : () -> Unit {
    override fun invoke() {
        if (self.H0() && self.D0()) {
            self.viewModel.editSavedView(savedViewId)
        }
    }
}
