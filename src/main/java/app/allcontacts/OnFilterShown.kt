/*
 * Requests the next page from the fragment's view model when invoked.
 */
package app.allcontacts

class OnFilterShown(
    private val fragment: AllContactsListFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.loadNextPage()
    }
}
