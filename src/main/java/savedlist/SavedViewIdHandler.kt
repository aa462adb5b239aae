/*
 * Passes a subtitle tap's saved view id on to the view model's clear handler.
 */
package savedlist

internal class SavedViewIdHandler(private val self: SavedViewsFragment) : (Int) -> Unit {
    override fun invoke(savedViewId: Int) {
        self.viewModel.clearClicked(savedViewId)
    }
}
