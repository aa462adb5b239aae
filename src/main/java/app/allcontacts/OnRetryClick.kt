/*
 * Calls retryLoad on the fragment's view model when invoked.
 */
package app.allcontacts

class OnRetryClick(
    private val fragment: AllContactsListFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.retryLoad()
    }
}
