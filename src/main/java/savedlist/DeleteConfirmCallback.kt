/*
 * Runs after the user confirms deletion and passes the saved view id to the view model's delete
 * handler.
 */
package savedlist

internal class DeleteConfirmCallback(private val self: SavedViewsFragment, private val savedViewId: Int) : () -> Unit {
    override fun invoke() {
        self.viewModel.deleteSavedViewClicked(savedViewId)
    }
}
