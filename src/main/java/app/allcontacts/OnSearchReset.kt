/*
 * Hides the search field's keyboard, then asks the view model to reload through retryLoad.
 */
package app.allcontacts

import app.ui.listeners.hideKeyboard

class OnSearchReset(
    private val fragment: AllContactsListFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.binding3.searchBar.etSearch.hideKeyboard()
        fragment.viewModel.retryLoad()
    }
}
