/*
 * Passes the selected position to the view model's bookmarkItem.
 */
package app.allcontacts

class OnPageSelected(
    private val fragment: AllContactsListFragment,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.viewModel.bookmarkItem(position)
    }
}
