/*
 * Hides the keyboard from the search field, then passes the given position to the view model's
 * setPageSize.
 */
package app.allcontacts

import app.ui.listeners.hideKeyboard

class OnSearchCategoryChange(
    private val fragment: AllContactsListFragment,
) : (Int) -> Unit {
    override fun invoke(minimizedPosition: Int) {
        fragment.binding3.searchBar.etSearch.hideKeyboard()
        fragment.viewModel.setPageSize(minimizedPosition)
    }
}
