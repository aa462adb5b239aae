/*
 * Calls the view model's retry when invoked, with no arguments.
 */
package app.allcontacts

class OnPaginationRequest(
    private val fragment: AllContactsListFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.retry()
    }
}
