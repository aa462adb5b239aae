/*
 * On an edit tap, asks the view model to show the saved list message for this id, but only while
 * the fragment is resumed and added.
 */
package savedlist

internal class EditClickAction(private val self: SavedViewsFragment, private val savedViewId: Int) : () -> Unit {
    override fun invoke() {
        if (self.isResumed && self.isAdded) {
            self.viewModel.showSavedListMessage(savedViewId)
        }
    }
}
